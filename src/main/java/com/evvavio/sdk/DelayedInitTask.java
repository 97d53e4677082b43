/*
 * Sleeps on a background thread for the milliseconds passed to execute, then on the UI thread
 * hands a new, empty InitResult to the SDK's onInitResults.
 */
package com.evvavio.sdk;

import android.os.AsyncTask;

/**
 * 等待给定的毫秒数后，经 YHSDK.onInitResults 报告初始化结果
 */
public class DelayedInitTask extends AsyncTask<Integer, Void, InitResult> {
	private YHSDK sdk;

	public DelayedInitTask(YHSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	protected InitResult doInBackground(Integer... delays) {
		try {
			// Only the first argument is read, so execute needs at least one value or this throws.
			Thread.sleep(delays[0]);
		} catch (InterruptedException e) {
			// An interrupt ends the wait early, and a result is still returned and reported.
			e.printStackTrace();
		}
		return new InitResult();
	}

	@Override
	protected void onPostExecute(InitResult result) {
		sdk.onInitResults(result);
	}
}
