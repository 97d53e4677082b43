/*
 * Lazily created singleton that builds the user plugin through PluginFactory and forwards each
 * account call to it, doing nothing when no plugin exists.
 */
package com.evvavio.sdk.plugin;

import com.evvavio.sdk.IUser;
import com.evvavio.sdk.PluginFactory;
import com.evvavio.sdk.UserExtraData;

/**
 * 用户插件的入口，游戏经它登录、切换账号、提交角色数据和退出
 */
public class EvvaVioUser {
	private static EvvaVioUser instance;
	private IUser userPlugin;

	public static EvvaVioUser getInstance() {
		if (instance == null) {
			instance = new EvvaVioUser();
		}
		return instance;
	}

	public void init() {
		// Throws ClassCastException if the configured class does not implement IUser.
		userPlugin = (IUser) PluginFactory.getInstance().initPlugin("user");
	}

	public boolean isSupport(String method) {
		// Checks the method name alone on the created plugin; it is false before init or when no
		// plugin was built.
		return PluginFactory.getInstance().isSupportMethod(userPlugin, method);
	}

	public void login() {
		// Each forwarding method silently ignores the call when no user plugin was created.
		if (userPlugin != null) {
			userPlugin.login();
		}
	}

	public void switchLogin() {
		if (userPlugin != null) {
			userPlugin.switchLogin();
		}
	}

	public void submitExtraData(UserExtraData data) {
		if (userPlugin != null) {
			userPlugin.submitExtraData(data);
		}
	}

	public void exit() {
		if (userPlugin != null) {
			userPlugin.exit();
		}
	}
}
