package com.evvavio.sdk;

/**
 * 支付结果，经 YHSDK.onPayResult 发给监听器
 */
public class YHPayResult {
}
