/*
 * Gives every IActivityCallback method an empty body, so a subclass overrides only the lifecycle
 * events it handles and inherits no-ops for the rest.
 */
package com.evvavio.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * IActivityCallback 的空实现，只需覆盖关心的回调
 */
public class ActivityCallbackAdapter implements IActivityCallback {
	/**
	 * Receives the result of an activity started for a result; it is ignored here unless a
	 * subclass overrides this method.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onBackPressed() {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onCreate() {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onPause() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onStart() {
	}

	public void onStop() {
	}
}
