/*
 * Drives the SDK end to end through the example game activity under Robolectric, checking the
 * requests the server records and the events gathered by the Recorder and by DCTrackingAgent.
 * JUnit builds a new instance for each test method, so every test gets a freshly reset server and
 * AsyncTask queue from the field initialisers, and tearDown clears the singletons and tracked
 * events afterwards. Tests call start before login, because login needs the SDK listener already
 * set and the game already running. YHSDKTest reuses floatingView to reach the floating view.
 */
package com.evvavio.sdk;

import static com.evvavio.sdk.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.evvavio.example.ExampleGameActivity;
import com.evvavio.sdk.plugin.EvvaVioUser;
import com.evvavio.sdk.ui.GameExitDialog;
import com.solnevio.sdk.Consts;
import com.solnevio.sdk.utils.ResourceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** SolneVioSDK: device activation, DataEye tracking, role data and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class SolneVioSDKTest {
	/**
	 * Runs once per test method, because JUnit creates a new instance for each one.
	 */
	private final StandInServer server = SdkTestSupport.server();
	private final SdkTestSupport.Recorder r = new SdkTestSupport.Recorder();

	@After
	public void tearDown() throws Exception {
		// DCTrackingAgent.events is static as well, so leftover init or login entries would
		// otherwise satisfy later contains and count checks.
		SdkTestSupport.resetStatics();
		DCTrackingAgent.events.clear();
	}

	/** The game starts: the example activity inits the SDK and the posted PJSDK start runs. */
	public static ActivityController<ExampleGameActivity> start(SdkTestSupport.Recorder r) {
		// The listener is set before the activity is built so that callbacks raised during setup
		// are recorded too.
		YHSDK.getInstance().setSDKListener(r);
		ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
		// The paused looper only queues posted runnables, and idle drains them once without
		// waiting on background threads. Network results therefore still need await.
		shadowOf(Looper.getMainLooper()).idle();
		return game;
	}

	/** Logs a guest in through the login dialog, up to the verified token. */
	public static void login(SdkTestSupport.Recorder r) {
		EvvaVioUser.getInstance().login();
		// This assumes the login dialog is the latest dialog shown. Quick register signs in as a
		// new guest.
		click(ShadowDialog.getLatestDialog(), "pj_main_login_quick_register");
		// Waits for a successful verified token, not just the login result. Callers can then read
		// r.token and Consts.CUR_USERNAME.
		await(() -> r.has("auth true"));
	}

	public static void click(Dialog dialog, String id) {
		// The id is looked up by resource name in the dialog's own context. If no view has that
		// name, findViewById returns null and performClick throws a NullPointerException.
		dialog.findViewById(ResourceUtils.getViewId(dialog.getContext(), id)).performClick();
	}

	/**
	 * Only the type, name and level vary between calls. Role id r1, server s1 and money 7 stay
	 * fixed.
	 */
	public static void submit(int type, String name, String level) {
		UserExtraData data = new UserExtraData();
		data.setDataType(type);
		data.setRoleID("r1");
		data.setRoleName(name);
		data.setRoleLevel(level);
		data.setServerName("s1");
		data.setMoneyNum(7);
		EvvaVioUser.getInstance().submitExtraData(data);
	}

	/** Whether PJSDK's floating view sits in the activity's content. */
	public static boolean floating(Activity activity) {
		return floatingView(activity) != null;
	}

	/** PJSDK's floating view in the activity's content, or null. */
	public static View floatingView(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			View v = content.getChildAt(i);
			// Matched by class and the text SDK rather than by id. contentEquals compares any
			// CharSequence, so styled text also matches.
			if (v instanceof TextView && "SDK".contentEquals(((TextView) v).getText())) {
				return v;
			}
		}
		return null;
	}

	public static int count(List<String> events, String event) {
		// Counts exact matches. The tests use it where a duplicate event would still pass a plain
		// contains.
		return Collections.frequency(events, event);
	}

	@Test
	public void initActivatesTheDeviceAndStartsTracking() {
		start(r);
		// Device activation is sent off the main thread, so the test polls for it.
		await(() -> !server.requests("/api/deviceActive.do").isEmpty());
		Map<String, String> q = server.requests("/api/deviceActive.do").get(0);
		assertEquals("1", q.get("cid"));
		assertEquals(Build.MODEL, q.get("model"));
		// Only the presence of the identifier keys is checked, not their values.
		assertTrue(q.keySet().containsAll(List.of("imei", "mac", "udid")));
		assertTrue(DCTrackingAgent.events.contains("init:example-dataeye-appid,1"));
	}

	@Test
	public void loginIsTrackedAndReportedAfterAuth() throws Exception {
		start(r);
		login(r);
		assertTrue(DCTrackingAgent.events.contains("login:" + Consts.CUR_USERNAME));
		// The report parameter holds a JSON body. Its uid must equal the suid of the token that
		// auth delivered.
		await(() -> !server.requests("/api/dataeyeReport.do").isEmpty());
		JSONObject report = new JSONObject(server.requests("/api/dataeyeReport.do").get(0).get("report"));
		assertEquals(Consts.CUR_USERNAME, report.getString("userName"));
		assertEquals(r.token.getSuid(), report.getInt("uid"));
		assertEquals(1, report.getInt("cid"));
		assertEquals(1, report.getInt("code"));
	}

	@Test
	public void onlyALevelOneRoleIsTrackedAndTheUidGoesUpOnce() throws Exception {
		start(r);
		login(r);
		// Type 3 with level 1 is the case that must track the role creation and upload the uid.
		submit(3, "hero", "1");
		// Both conditions are awaited because the success callback and the uid request arrive on
		// separate paths, in either order.
		await(() -> r.has("result 25 --user info submit onSuccess--") && server.requests("/api/dataEyeUid.do").size() == 1);
		String create = "_DESelf_Role_Create:{accountId=" + Consts.CUR_USERNAME + ", roleId=r1, roleName=hero}";
		assertTrue(DCTrackingAgent.events.contains(create));
		Thread.sleep(1000); // the upload thread marks the uid as sent after the answer
		// Level x is not numeric, type 1 is not 3, and level 2 is not 1. None of these may track
		// another role creation or upload the uid again.
		submit(3, "hero", "x");
		submit(1, "hero", "1");
		submit(3, "hero", "2");
		// Only one more success is expected after the first. Exit.do ends with two requests and
		// the second carries level 2, so the level x and type 1 submissions send nothing there.
		await(() -> count(r.events, "result 25 --user info submit onSuccess--") == 2);
		List<Map<String, String>> roles = server.requests("/stat/exit.do");
		assertEquals(2, roles.size());
		assertEquals("2", roles.get(1).get("roleLever"));
		assertEquals(1, count(DCTrackingAgent.events, create));
		assertEquals(1, server.requests("/api/dataEyeUid.do").size());
	}

	@Test
	public void exitAsksFirstThenCancelOrQuit() {
		ActivityController<ExampleGameActivity> game = start(r);
		EvvaVioUser.getInstance().exit();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof GameExitDialog && dialog.isShowing());
		click(dialog, "evvavio_exit_cancel");
		assertFalse(dialog.isShowing());
		assertTrue(r.has("cancel quit"));
		assertFalse(game.get().isFinishing());

		assertTrue(floating(game.get()));
		EvvaVioUser.getInstance().exit();
		dialog = ShadowDialog.getLatestDialog();
		// Confirming calls System.exit(0). A SecurityManager that throws from checkExit keeps the
		// JVM alive and turns the call into an exception carrying the status. Allowing every other
		// permission lets the old manager be restored in finally.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			click(dialog, "evvavio_exit_confirm");
			// Reached only if the click returned without trying to exit.
			fail("System.exit not called");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(old);
		}
		// These are checked after the exception, so dismissing, finishing and removing the
		// floating view all happen before exit is called.
		assertFalse(dialog.isShowing());
		assertTrue(r.has("sure quit"));
		assertTrue(game.get().isFinishing());
		assertFalse(floating(game.get()));
	}
}
