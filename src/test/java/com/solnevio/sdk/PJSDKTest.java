package com.solnevio.sdk;

import static com.evvavio.sdk.SdkTestSupport.await;
import static com.evvavio.sdk.SolneVioSDKTest.count;
import static com.evvavio.sdk.SolneVioSDKTest.floating;
import static com.evvavio.sdk.SolneVioSDKTest.login;
import static com.evvavio.sdk.SolneVioSDKTest.start;
import static com.evvavio.sdk.SolneVioSDKTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.evvavio.example.ExampleGameActivity;
import com.evvavio.sdk.SdkTestSupport;
import com.evvavio.sdk.YHPayParams;
import com.evvavio.sdk.plugin.EvvaVioPay;
import com.solnevio.sdk.utils.CacheManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import standin.StandInServer;

/** PJSDK through the example game: start, pay, role upload and the floating view. */
@RunWith(RobolectricTestRunner.class)
public class PJSDKTest {
	/**
	 * The server keeps the requests it received per path as parameter maps, in arrival order, so
	 * tests read them by index.
	 */
	private final StandInServer server = SdkTestSupport.server();
	private final SdkTestSupport.Recorder r = new SdkTestSupport.Recorder();

	@After
	public void tearDown() throws Exception {
		SdkTestSupport.resetStatics();
		DCTrackingAgent.events.clear();
	}

	@Test
	public void initializeCachesTheConfigurationAndShowsTheSplash() throws Exception {
		ActivityController<ExampleGameActivity> game = start(r);
		boolean[] done = {false};
		// The listener is set after start, yet it still sees the splash end, because that end
		// stays queued on the main looper until the test idles it.
		PJSDK.setSplashListener(() -> done[0] = true);
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash.isShowing());
		CacheManager cache = CacheManager.getInstance(game.get());
		// The configuration is cached asynchronously, so the test polls until the cache entry is
		// no longer empty before reading it.
		await(() -> !cache.getString(Consts.Cache.CONFIG).isEmpty());
		assertEquals("1001", server.requests("/api/sdk4/openGame.do").get(0).get("gameId"));
		assertTrue(new JSONObject(cache.getString(Consts.Cache.CONFIG)).getJSONObject("data").has("thirdPartyLogin"));
		// Idling 1900 ms and then 100 ms more pins the splash end to 2000 ms of looper time: the
		// listener must not have fired at 1900 ms but must have by 2000 ms, and the dialog must be
		// dismissed then too.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertFalse(done[0]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(done[0]);
		assertFalse(splash.isShowing());
	}

	@Test
	public void payNeedsALoginAndAPaidAnswer() {
		start(r);
		YHPayParams params = new YHPayParams();
		params.setProductName("gems");
		params.setPrice(6f);
		params.setOrderID("order-1");
		EvvaVioPay.getInstance().pay(params);
		// Before login, pay fails at once with result 2, so nothing needs awaiting here.
		assertTrue(r.has("result 2 The sdk is not inited."));
		login(r);
		// After login the server still answers unpaid, so the same params end in result 11 and no
		// success is recorded.
		EvvaVioPay.getInstance().pay(params);
		await(() -> r.has("result 11 pay onPayFailure"));
		// The pay request maps the product name to title, the float price to text (6f becomes
		// "6.0"), desc to an empty string and the order ID to ext, and it carries the login token.
		Map<String, String> q = server.requests("/pay/payGame.do").get(0);
		assertEquals("gems", q.get("title"));
		assertEquals("6.0", q.get("price"));
		assertEquals("", q.get("desc"));
		assertEquals("order-1", q.get("ext"));
		assertEquals(r.token.getToken(), q.get("token"));
		assertFalse(r.has("result 10 pay success"));
		// setPaid changes the server's answer, so a third pay with the same params reaches
		// success.
		server.setPaid(true);
		EvvaVioPay.getInstance().pay(params);
		await(() -> r.has("result 10 pay success"));
	}

	@Test
	public void roleDataIsAcceptedOnlyWithATokenAndAName() {
		start(r);
		String failed = "result 26 --user info submit onFailure--";
		submit(3, "hero", "5");
		// Before login there is no token, so the submit fails with result 26.
		await(() -> r.has(failed));
		login(r);
		submit(3, "", "5");
		// An empty role name is refused too; count is used because has cannot tell one failure
		// from two.
		await(() -> count(r.events, failed) == 2);
		submit(3, "hero", "5");
		await(() -> r.has("result 25 --user info submit onSuccess--"));
		// The request at index 2 carries the role fields. s1 and 7 are not among submit's
		// arguments here, so they come from the helper.
		Map<String, String> q = server.requests("/stat/exit.do").get(2);
		assertEquals("hero", q.get("roleName"));
		assertEquals("5", q.get("roleLever"));
		assertEquals("s1", q.get("roleServer"));
		assertEquals("7", q.get("roleMoney"));
		assertEquals(r.token.getToken(), q.get("token"));
	}

	@Test
	public void floatingViewShowsWhileTheGameIsInFront() {
		ActivityController<ExampleGameActivity> game = start(r);
		// floating must follow the foreground: shown after start, gone after pause and stop, back
		// after restart through resume, gone after destroy.
		assertTrue(floating(game.get()));
		game.pause().stop();
		assertFalse(floating(game.get()));
		game.restart().start().resume();
		assertTrue(floating(game.get()));
		// The tracking agent records lifecycle calls as text keyed by the activity's simple name.
		assertTrue(DCTrackingAgent.events.contains("pause:ExampleGameActivity"));
		assertTrue(DCTrackingAgent.events.contains("resume:ExampleGameActivity"));
		game.pause().stop().destroy();
		assertFalse(floating(game.get()));
	}
}
