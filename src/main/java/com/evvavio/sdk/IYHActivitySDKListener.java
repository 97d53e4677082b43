/*
 * Declares the callbacks that carry results back to the game: init, login, verification, account
 * switch, logout, payment, quit confirm or cancel, key presses, and generic code and message
 * results.
 */
package com.evvavio.sdk;

import android.view.KeyEvent;

import com.evvavio.sdk.verify.UToken;

/**
 * 游戏接收SDK结果的监听器
 */
public interface IYHActivitySDKListener {
	void onResult(int code, String msg);

	void onInitResult(InitResult result);

	void onLoginResult(String result);

	void onAuthResult(UToken token);

	void onSwitchAccount();

	void onSwitchAccount(String token);

	void onLogout();

	void onPayResult(YHPayResult result);

	void onSureQuitResult();

	void onCancelQuitResult();

	void onKeyDowns(int keyCode, KeyEvent event);
}
