/*
 * One popup ad, parsed by LoginTask from the login reply's ads array.
 */
package com.solnevio.sdk.bean;

/**
 * 登录后弹出的广告
 */
public class AdPopBean {
	public String id;
	public String url;
	public String title;
	public String titleIcon;

	public String getTitle() {
		return title;
	}

	public String getTitleIcon() {
		return titleIcon;
	}

	public String getUrl() {
		return url;
	}
}
