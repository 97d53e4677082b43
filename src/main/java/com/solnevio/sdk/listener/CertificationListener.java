/*
 * CertificationTask calls onSuccess when the server accepts, and otherwise onFail with a message.
 */
package com.solnevio.sdk.listener;

/**
 * 实名认证结果
 */
public interface CertificationListener {
	void onSuccess();

	void onFail(String msg);
}
