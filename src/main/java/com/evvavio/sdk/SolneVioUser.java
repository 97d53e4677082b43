/*
 * Initializes SolneVioSDK with the developer parameters when constructed, then forwards each
 * account operation to it.
 */
package com.evvavio.sdk;

/**
 * 用户插件：创建时初始化跑角SDK中转类，登录、切换账号、提交数据、退出都交给它
 */
public class SolneVioUser implements IUser {

	public SolneVioUser() {
		// Runs on construction, so SolneVioSDK is set up as soon as this plugin is created.
		SolneVioSDK.getInstance().initSDK(YHSDK.getInstance().getSDKParams());
	}

	public void login() {
		SolneVioSDK.getInstance().login();
	}

	public void switchLogin() {
		SolneVioSDK.getInstance().switchLogin();
	}

	public void submitExtraData(UserExtraData data) {
		SolneVioSDK.getInstance().submitExtraData(data);
	}

	public void exit() {
		SolneVioSDK.getInstance().exitSDK();
	}
}
