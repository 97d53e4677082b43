/*
 * doPay calls onPaySuccess on a server success and onPayFailure otherwise.
 */
package com.solnevio.sdk.listener;

public interface PayListener {
	void onPaySuccess();

	void onPayFailure();

	void onPayCancel();
}
