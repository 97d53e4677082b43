package com.evvavio.sdk;

/**
 * 延迟初始化的结果，经 YHSDK.onInitResults 发给监听器
 */
public class InitResult {
}
