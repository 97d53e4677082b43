/*
 * Declares three hooks: the application's base-context attach, its creation and its configuration
 * changes.
 */
package com.evvavio.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 由 meta-data 指定的代理 Application，接收 application 的生命周期
 */
public interface IApplicationListener {
	void onProxyAttachBaseContext(Context context);

	void onProxyCreate();

	void onProxyConfigurationChanged(Configuration newConfig);
}
