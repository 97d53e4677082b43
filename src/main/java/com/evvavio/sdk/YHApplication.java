/*
 * Forwards the three application lifecycle events to the YHSDK singleton after the framework's own
 * handling.
 */
package com.evvavio.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 游戏 manifest 中的 application，把 application 生命周期交给 YHSDK
 */
public class YHApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// The framework calls this before onCreate, so the SDK gets the base context first; super
		// must run first so that the context is attached.
		YHSDK.getInstance().SDKAppAttachBaseContext(this, base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		YHSDK.getInstance().SDKAppCreate(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		YHSDK.getInstance().SDKAppConfigurationChangedSDK(this, newConfig);
	}
}
