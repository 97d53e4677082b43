/*
 * Declares callbacks for verification, initialization and payment results, carried by UToken,
 * InitResult and YHPayResult.
 */
package com.evvavio.sdk.verify.interfaces;

import com.evvavio.sdk.InitResult;
import com.evvavio.sdk.YHPayResult;
import com.evvavio.sdk.verify.UToken;

public interface IEvvaVioVerifyListener {
	void onVerifyAthResult(UToken token);

	void onInitResultResult(InitResult result);

	void onPayResult(YHPayResult result);
}
