/*
 * Lazily created singleton that builds the pay plugin through PluginFactory and passes payment
 * requests on to it.
 */
package com.evvavio.sdk.plugin;

import com.evvavio.sdk.IPay;
import com.evvavio.sdk.PluginFactory;
import com.evvavio.sdk.YHPayParams;

/**
 * 支付插件的入口
 */
public class EvvaVioPay {
	private static EvvaVioPay instance;
	private IPay payPlugin;

	public static EvvaVioPay getInstance() {
		if (instance == null) {
			instance = new EvvaVioPay();
		}
		return instance;
	}

	public void init() {
		// Throws ClassCastException if the configured class does not implement IPay.
		payPlugin = (IPay) PluginFactory.getInstance().initPlugin("pay");
	}

	public boolean isSupport(String method) {
		return PluginFactory.getInstance().isSupportMethod(payPlugin, method);
	}

	public void pay(YHPayParams params) {
		// With no plugin, the request is dropped without any callback.
		if (payPlugin != null) {
			payPlugin.pay(params);
		}
	}
}
