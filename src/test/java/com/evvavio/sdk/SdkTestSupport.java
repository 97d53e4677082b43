package com.evvavio.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.evvavio.sdk.verify.UToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandInServer;

/**
 * Shared test plumbing: the stand-in server, waiting on the paused main looper, and clearing the
 * SDK's process-wide singletons after each test (Robolectric keeps static state between tests).
 */
public final class SdkTestSupport {
	/**
	 * Class and field names are strings here, so a renamed field makes resetStatics throw
	 * NoSuchFieldException in every tearDown.
	 */
	private static final String[][] STATICS = {
			{"com.evvavio.sdk.YHSDK", "sharedInstance"}, {"com.evvavio.sdk.SolneVioSDK", "instance"},
			{"com.evvavio.sdk.PluginFactory", "instance"}, {"com.evvavio.sdk.SolneVioShared", "instance"},
			{"com.evvavio.sdk.plugin.EvvaVioUser", "instance"}, {"com.evvavio.sdk.plugin.EvvaVioPay", "instance"},
			{"com.evvavio.sdk.facilitators.ObSDKHelper", "_reYunMap"}, {"com.solnevio.sdk.utils.CacheManager", "instance"},
			{"com.solnevio.sdk.PJSDK", "context"}, {"com.solnevio.sdk.PJSDK", "floatingView"},
			{"com.solnevio.sdk.PJSDK", "splashListener"}, {"com.solnevio.sdk.PJSDK", "logoutListener"}};

	private static ExecutorService tasks;

	/** Also gives the test its own serial AsyncTask queue, so tasks an earlier test left (the 1 s init task) do not hold it up. */
	public static StandInServer server() {
		if (tasks != null) {
			// This stops the previous test's queue and interrupts whatever it is still running.
			tasks.shutdownNow();
		}
		tasks = Executors.newSingleThreadExecutor();
		// There is one thread, so AsyncTasks run in the order they were submitted.
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		StandInServer server = StandInServer.start();
		server.reset();
		return server;
	}

	/** Runs the main looper until the condition holds (background threads get their time). */
	public static void await(BooleanSupplier condition) {
		// The 15 s deadline is in real time, not looper time.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Posted main-thread work runs before each check, so a condition that already holds
			// returns without sleeping.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// The real sleep gives background threads time to post their results.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void resetStatics() throws Exception {
		for (String[] entry : STATICS) {
			Field field = Class.forName(entry[0]).getDeclaredField(entry[1]);
			field.setAccessible(true);
			// The fields are static, so the receiver is null.
			field.set(null, null);
		}
		// These are the values a fresh process starts with.
		com.solnevio.sdk.Consts.CUR_USERNAME = "";
		com.solnevio.sdk.Consts.LOGIN_USERNAME = "";
		com.solnevio.sdk.Consts.IS_REMEMBER_PASSWORD = true;
		YHSDK.isLogin = false;
	}

	/** Records every SDK callback as text, e.g. "result 4 guest123456", "auth true", "init". */
	public static class Recorder implements IYHActivitySDKListener {
		public final List<String> events = new ArrayList<String>();
		public UToken token;

		public boolean has(String event) {
			return events.contains(event);
		}

		public void onResult(int code, String msg) {
			events.add("result " + code + " " + msg);
		}

		public void onInitResult(InitResult result) {
			events.add("init");
		}

		public void onLoginResult(String result) {
			events.add("login " + result);
		}

		public void onAuthResult(UToken token) {
			// The token is kept so tests can compare it with the SDK's token and user ids.
			this.token = token;
			events.add("auth " + token.isSuc());
		}

		public void onSwitchAccount() {
			events.add("switch");
		}

		/**
		 * This is recorded apart from the no-argument form, so tests can tell which switch
		 * callback came.
		 */
		public void onSwitchAccount(String token) {
			events.add("switch " + token);
		}

		public void onLogout() {
			events.add("logout");
		}

		public void onPayResult(YHPayResult result) {
			events.add("pay");
		}

		public void onSureQuitResult() {
			events.add("sure quit");
		}

		public void onCancelQuitResult() {
			events.add("cancel quit");
		}

		public void onKeyDowns(int keyCode, KeyEvent event) {
			events.add("key " + keyCode);
		}
	}
}
