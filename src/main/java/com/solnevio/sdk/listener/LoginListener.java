/*
 * Empty default methods let callers override only the callbacks they need.
 */
package com.solnevio.sdk.listener;

import com.solnevio.sdk.bean.UserBean;

/**
 * 登录结果
 */
public class LoginListener {
	public void onSuccess(UserBean user) {
	}

	public void onFailure() {
	}

	public void onCancel() {
	}
}
