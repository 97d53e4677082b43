/*
 * Holds a single description text, exposed by a getter with no setter.
 */
package com.evvavio.sdk.bean;

/**
 * 版本更新信息
 */
public class PJVersionUpdateBean {
	private String descript;

	public String getDescript() {
		return descript;
	}
}
