/*
 * Holds a verified user's IDs, names, token and extra fields, set one by one after a successful
 * verification.
 */
package com.evvavio.sdk.verify;

/**
 * 登录验证的结果，suc 为 false 表示验证未通过
 */
public class UToken {
	/**
	 * Defaults to false, so a token that is never filled reads as failed.
	 */
	private boolean suc;
	private int userID;
	private String username;
	private String sdkUserID;
	private String sdkUsername;
	private String token;
	private String others;
	/**
	 * Filled with optString, so it is an empty string when the reply lacks it.
	 */
	private String extension;
	/**
	 * Filled with optInt, so a missing value becomes 0.
	 */
	private int suid;

	public boolean isSuc() {
		return suc;
	}

	public void setSuc(boolean suc) {
		this.suc = suc;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSdkUserID() {
		return sdkUserID;
	}

	public void setSdkUserID(String sdkUserID) {
		this.sdkUserID = sdkUserID;
	}

	public void setSdkUsername(String sdkUsername) {
		this.sdkUsername = sdkUsername;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setOthers(String others) {
		this.others = others;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public int getSuid() {
		return suid;
	}

	public void setSuid(int suid) {
		this.suid = suid;
	}
}
