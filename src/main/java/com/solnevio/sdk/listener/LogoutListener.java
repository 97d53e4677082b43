/*
 * Invoked when the user taps PJSDK's floating view, if one is registered.
 */
package com.solnevio.sdk.listener;

public interface LogoutListener {
	void onLogout();
}
