/*
 * Plain public fields: the title has an image and text, and each third-party entry has a logo, url
 * and name.
 */
package com.solnevio.sdk.bean;

import java.util.ArrayList;

/**
 * 游戏开启通知返回的配置：登录框标题和第三方登录
 */
public class ConfigurationBean {
	public Title title;
	public ArrayList<ThridPartInfo> thirdPartyLogin;

	public static class Title {
		public String img;
		public String text;
	}

	public static class ThridPartInfo {
		public String logo;
		public String url;
		public String name;
	}
}
