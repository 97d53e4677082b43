/*
 * Forwards each payment request unchanged to the SolneVioSDK singleton.
 */
package com.evvavio.sdk;

/**
 * 支付插件：支付交给跑角SDK中转类
 */
public class SolneVioPay implements IPay {

	public void pay(YHPayParams params) {
		SolneVioSDK.getInstance().pay(params);
	}
}
