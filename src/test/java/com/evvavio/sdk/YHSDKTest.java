/*
 * Exercises YHSDK together with the EvvaVioUser and EvvaVioPay plugins. It covers proxy
 * applications named in manifest meta-data, the logic channel read from package entries, init,
 * login with token verification, account switching, pay, lifecycle forwarding, and the fallbacks
 * when settings or the network are missing. Each test instance gets a fresh server and the current
 * YHSDK singleton, and tearDown clears the singletons so the next getInstance builds a new one.
 * The login helper waits only for any token, so the refused-token case can use the same path.
 */
package com.evvavio.sdk;

import static com.evvavio.sdk.SdkTestSupport.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.evvavio.example.ExampleGameActivity;
import com.evvavio.sdk.plugin.EvvaVioPay;
import com.evvavio.sdk.plugin.EvvaVioUser;
import com.solnevio.sdk.dialog.MainDialog;
import com.solnevio.sdk.utils.ResourceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import com.evvavio.sdk.verify.UToken;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.StandInServer;

/** Framework jobs (app start, init, login, switch, pay, lifecycle) and the branches of YHSDK and SolneVioSDK. */
@RunWith(RobolectricTestRunner.class)
public class YHSDKTest {
	/**
	 * Static because the SDK creates Proxy and Game from class names, so their callbacks have
	 * nowhere else to record. tearDown does not clear it; the test clears it itself.
	 */
	static final List<String> APP = new ArrayList<String>();
	final SdkTestSupport.Recorder rec = new SdkTestSupport.Recorder();
	final StandInServer server = SdkTestSupport.server();
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * A new object for each test, since resetStatics in tearDown drops the shared instance.
	 */
	final YHSDK sdk = YHSDK.getInstance();

	/** Proxy application named by meta-data; Game is the game's one. */
	public static class Proxy implements IApplicationListener {
		public void onProxyAttachBaseContext(Context c) { APP.add(this + " attach"); }
		public void onProxyCreate() { APP.add(this + " create"); }
		public void onProxyConfigurationChanged(Configuration c) { APP.add(this + " config"); }
		/**
		 * toString supplies the tag each callback records. Game inherits the callbacks, so only
		 * its tag differs.
		 */
		public String toString() { return "proxy"; }
	}

	public static class Game extends Proxy {
		public String toString() { return "game"; }
	}

	@After
	public void tearDown() throws Exception {
		SdkTestSupport.resetStatics();
	}

	ActivityController<ExampleGameActivity> start() {
		sdk.setSDKListener(rec);
		ActivityController<ExampleGameActivity> c = Robolectric.buildActivity(ExampleGameActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	/** Logs in as a new guest through the dialog's quick-register button. */
	void login() {
		EvvaVioUser.getInstance().login();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(ResourceUtils.getViewId(d.getContext(), "pj_main_login_quick_register")).performClick();
		// Waits for any token, successful or not.
		await(() -> rec.token != null);
	}

	Bundle metaData() {
		// Writes into the mutable package info, so meta-data set here is visible to the SDK on its
		// next lookup.
		return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
	}

	@Test
	public void appStartCallsProxyApplications() {
		// The flag stays false until attach and create have loaded the proxy applications.
		assertFalse(sdk.getJuHeSDKResult());
		// The proxy name is relative (leading dot) while the game entry is fully qualified. The
		// proxy callbacks expected below show the relative name still loads.
		metaData().putString("YH_APPLICATION_PROXY_NAME", ".YHSDKTest$Proxy");
		metaData().putString("EVVAVIO_Game_Application", "com.evvavio.sdk.YHSDKTest$Game");
		sdk.SDKAppAttachBaseContext(app, app);
		sdk.SDKAppCreate(app);
		app.onConfigurationChanged(app.getResources().getConfiguration());
		// Each step reaches the proxy before the game application. A configuration change on the
		// Application is forwarded to both.
		assertEquals("[proxy attach, game attach, proxy create, game create, proxy config, game config]", APP.toString());
		assertTrue(sdk.getJuHeSDKResult());
		APP.clear();
		// A game class that cannot be loaded is skipped without failing, and the proxy still gets
		// its callbacks.
		metaData().putString("EVVAVIO_Game_Application", ".Missing");
		sdk.SDKAppAttachBaseContext(app, app);
		sdk.SDKAppCreate(app);
		assertEquals("[proxy attach, proxy create]", APP.toString());
		APP.clear();
		// 游戏的 YHApplicationListener: 按 waitTime 的毫秒数等待, 0 不等待
		for (String millis : new String[] {"0", " 20 "}) {
			// Both a zero wait and a value padded with spaces still let attach reach the proxy,
			// one entry per pass.
			sdk.setYHApplicationListener(new YHApplicationListener() {
				public Object loadSDKTipListeners(String applicationName, String packageName, String tag) { return "sdk"; }
				public String loadSDK() { return "sdk"; }
				public Object waitTime(String time) { return millis; }
				public Object toObjectListeners(String packageName) { return "sdk"; }
			});
			sdk.SDKAppAttachBaseContext(app, app);
		}
		assertEquals("[proxy attach, proxy attach]", APP.toString());
		APP.clear();
	}

	@Test
	public void logicChannelFromPackageEntry() throws Exception {
		app.getApplicationInfo().sourceDir = zip("a.apk", "META-INF/MANIFEST.MF");
		// A package with no channel entry yields 0.
		assertEquals(0, sdk.getLogicChannel());
		app.getApplicationInfo().sourceDir = zip("b.apk", "META-INF/yinhuchannel_123");
		// The number after the yinhuchannel_ prefix is the channel, so yinhuchannel_123 gives 123.
		assertEquals(123, sdk.getLogicChannel());
		app.getApplicationInfo().sourceDir = zip("c.apk", "META-INF/yinhuchannel_456");
		// The package now names 456, yet 123 comes back. The first value read is kept for later
		// calls.
		assertEquals(123, sdk.getLogicChannel());
	}

	/**
	 * Writes an archive with one empty entry, since only the entry name is read.
	 */
	String zip(String name, String entry) throws Exception {
		File f = new File(app.getCacheDir(), name);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
			out.putNextEntry(new ZipEntry(entry));
		}
		return f.getPath();
	}

	@Test
	public void initLoadsPluginsAndReportsResults() {
		start();
		// The synchronous init result comes first. onInitResult and the network requests follow
		// from background work, which is awaited below.
		assertEquals("result 1 初始化成功", rec.events.get(0));
		assertTrue(sdk.isUserSupport("login") && sdk.isPaySupport("pay"));
		await(() -> rec.has("init") && !server.requests("/api/deviceActive.do").isEmpty()
				&& !server.requests("/api/sdk4/openGame.do").isEmpty());
		assertEquals("1", server.requests("/api/deviceActive.do").get(0).get("cid"));
	}

	@Test
	public void loginVerifiesTokenWithAuthServer() {
		start();
		login();
		// The token posted to verify.do is the same string passed to onLoginResult.
		String token = server.requests("/api/verify.do").get(0).get("token");
		assertTrue(rec.events.stream().anyMatch(e -> e.startsWith("result 4 guest")));
		assertTrue(rec.has("login " + token) && rec.token.isSuc());
		// The app id 1001 comes from the SDK's configuration and is sent with each verification.
		assertEquals("1001", server.requests("/api/verify.do").get(0).get("appID"));
		UToken good = sdk.getUToken();
		assertSame(rec.token, good);
		assertEquals(good.getSdkUserID(), sdk.getSDKUserID());
		// A refused token still reaches onAuthResult, with isSuc false. YHSDK keeps the earlier
		// good token and user id.
		sdk.onLoginResult("refused-token");
		await(() -> !rec.token.isSuc());
		assertSame(good, sdk.getUToken());
		assertEquals(good.getSdkUserID(), sdk.getSDKUserID());
	}

	@Test
	public void switchAccountAndLogout() {
		ActivityController<ExampleGameActivity> game = start();
		// switchLogin reports switch at once and opens the login dialog again.
		EvvaVioUser.getInstance().switchLogin();
		assertEquals("switch", rec.events.get(rec.events.size() - 1));
		assertTrue(ShadowDialog.getLatestDialog() instanceof MainDialog);
		login();
		// After login, clicking the floating view also switches account, which makes the second
		// switch event.
		SolneVioSDKTest.floatingView(game.get()).performClick();
		assertEquals(2, rec.events.stream().filter("switch"::equals).count());
	}

	@Test
	public void payNeedsLoginAndNetwork() {
		start();
		YHPayParams p = new YHPayParams();
		p.setProductName("gems");
		p.setPrice(6f);
		p.setOrderID("order-7");
		EvvaVioPay.getInstance().pay(p);
		// Before login, pay is refused with code 2 and the same text as before init.
		assertTrue(rec.has("result 2 The sdk is not inited."));
		login();
		EvvaVioPay.getInstance().pay(p);
		// The server answers the order with a failure. The request it recorded still shows ext set
		// to the order id and title set to the product name.
		await(() -> rec.has("result 11 pay onPayFailure"));
		assertEquals("order-7", server.requests("/pay/payGame.do").get(0).get("ext"));
		assertEquals("gems", server.requests("/pay/payGame.do").get(0).get("title"));
		// With no active network the next pay fails synchronously with code 0, so no await is
		// needed.
		noNetwork();
		EvvaVioPay.getInstance().pay(p);
		assertEquals("result 0 The network now is unavailable", rec.events.get(rec.events.size() - 1));
	}

	void noNetwork() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void noNetworkRefusesLoginAndSwitch() {
		start();
		// Kept to prove that no login dialog replaced the splash.
		Dialog splash = ShadowDialog.getLatestDialog();
		noNetwork();
		EvvaVioUser.getInstance().login();
		EvvaVioUser.getInstance().switchLogin();
		// Login and switchLogin report the missing network with different texts; switch adds a
		// WARNING prefix.
		assertEquals("result 0 The network now is unavailable", rec.events.get(rec.events.size() - 2));
		assertEquals("result 0 WARNING:The network now is unavailable", rec.events.get(rec.events.size() - 1));
		assertSame(splash, ShadowDialog.getLatestDialog());
	}

	@Test
	public void lifecycleReachesCallbacksOnce() {
		List<String> calls = new ArrayList<String>();
		// A dynamic proxy records each method name and returns null. equals is answered by
		// identity so the SDK can compare callbacks.
		IActivityCallback cb = (IActivityCallback) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {IActivityCallback.class}, (o, m, a) -> m.getName().equals("equals") ? o == a[0] : calls.add(m.getName()) ? null : null);
		// Registering the same callback twice and then passing null still gives one call per
		// event. The duplicate is not added, and null does not remove the callback.
		sdk.setActivityCallback(cb);
		sdk.setActivityCallback(cb);
		sdk.setActivityCallback(null);
		ActivityController<ExampleGameActivity> c = start();
		c.get().onConfigurationChanged(new Configuration());
		c.get().onBackPressed();
		shadowOf(c.get()).callOnActivityResult(1, 2, new Intent());
		// restart runs onRestart and then onStart again, which is why onStart appears twice.
		c.newIntent(new Intent()).pause().saveInstanceState(new Bundle()).stop().restart().destroy();
		assertEquals("[onCreate, onStart, onResume, onConfigurationChanged, onBackPressed, onActivityResult, onNewIntent,"
				+ " onPause, onSaveInstanceState, onStop, onRestart, onStart, onDestroy]", calls.toString());
	}

	@Test
	public void loginAskedBeforeInitRunsAfterIt() {
		sdk.setSDKListener(rec);
		EvvaVioUser.getInstance().init();
		EvvaVioUser.getInstance().login();
		// Before the activity exists, init and login reach the listener with nothing.
		assertTrue(rec.events.isEmpty());
		start();
		assertEquals("result 1 初始化成功", rec.events.get(0));
		// Once started, the init result comes first and the held login opens the login dialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof MainDialog);
		EvvaVioPay.getInstance().pay(new YHPayParams());
		// Pay is still refused because nobody has logged in.
		assertTrue(rec.has("result 2 The sdk is not inited."));
	}

	@Test
	public void noSettingsNoUserPlugin() {
		// With null assets the settings cannot be read, so the SDK runs without a user plugin or
		// auth.
		sdk.SDKAppAttachBaseContext(app, new ContextWrapper(app) {
			public AssetManager getAssets() {
				return null;
			}
		});
		start();
		// Without settings the success text also names the YHApplication configuration.
		assertEquals("result 1 初始化成功，com.evvavio.sdk.YHApplication配置成功", rec.events.get(0));
		assertFalse(sdk.isUserSupport("login") || sdk.isAuth());
		assertEquals(0, sdk.getAppID());
		// With no user plugin or auth, onLoginResult yields a successful token without
		// verification. The expected user id is 54.
		sdk.onLoginResult("player");
		assertTrue(rec.token.isSuc());
		assertEquals("54", sdk.getSDKUserID());
		// A class name other than YHApplication makes the next init fail with code 2 and the
		// matching failure text.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.className = "other.App";
		sdk.init(sdk.getContext());
		assertEquals("result 2 初始化失败，com.evvavio.sdk.YHApplication配置失败", rec.events.get(rec.events.size() - 1));
	}
}
