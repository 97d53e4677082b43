/*
 * Called after the 2-second splash dialog is dismissed, if registered.
 */
package com.solnevio.sdk.listener;

public interface SplashListener {
	void onSplashComplete();
}
