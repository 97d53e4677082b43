/*
 * Immutable user name and token pair, built from the login reply and handed to
 * LoginListener.onSuccess.
 */
package com.solnevio.sdk.bean;

/**
 * 登录成功的用户
 */
public class UserBean {
	private String userName;
	private String token;

	public UserBean(String userName, String token) {
		this.userName = userName;
		this.token = token;
	}

	public String getUserName() {
		return userName;
	}

	public String getToken() {
		return token;
	}
}
