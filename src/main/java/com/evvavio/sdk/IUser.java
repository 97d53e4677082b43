/*
 * Declares the four account operations that a user plugin provides and that EvvaVioUser forwards
 * to.
 */
package com.evvavio.sdk;

/**
 * 用户插件，由插件列表中 user 类型的类实现
 */
public interface IUser {
	void login();

	void switchLogin();

	void submitExtraData(UserExtraData data);

	void exit();
}
