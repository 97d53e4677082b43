package com.evvavio.sdk;

/**
 * 支付插件，由插件列表中 pay 类型的类实现
 */
public interface IPay {
	/**
	 * PluginFactory creates the class with Class.newInstance, so it needs a public no-argument
	 * constructor.
	 */
	void pay(YHPayParams params);
}
