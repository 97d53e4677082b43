/*
 * Calls JGShare the way the game's scripts do: sharing, authorizing, fetching user info, removing
 * authorization and querying platforms. Results are read from toasts or from
 * Cocos2dxLuaJavaBridge.calls. setUp resets the server and the recorded bridge calls, then starts
 * the example game before each test. tearDown drops any authorization before clearing the SDK
 * singletons.
 */
package com.fenrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evvavio.example.ExampleGameActivity;
import com.evvavio.sdk.SdkTestSupport;
import com.fenrelia.share.JGShare;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Share and WeChat sign-in through JGShare, from the example game's start. */
@RunWith(RobolectricTestRunner.class)
public class JGShareTest {

	@Before
	public void setUp() {
		SdkTestSupport.server();
		Cocos2dxLuaJavaBridge.calls.clear();
		// Each test calls JGShare only after the example game activity has started.
		Robolectric.buildActivity(ExampleGameActivity.class).setup();
	}

	@After
	public void tearDown() throws Exception {
		JGShare.removeAuthorize(null); // the stand-in keeps authorizations
		SdkTestSupport.resetStatics();
	}

	private static String toast() {
		// Toasts are posted to the main looper, so it is drained before the latest text is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void share() {
		JGShare.share(new String[] {"share", "标题", "/sdcard/a.png"});
		assertEquals("分享成功", toast());
		// An empty second element makes the share fail, with a toast starting with 分享失败.
		JGShare.share(new String[] {"share", "", "/sdcard/a.png"});
		assertTrue(toast().startsWith("分享失败"));
	}

	@Test
	public void authorize() {
		assertFalse(JGShare.isAuthorize(null));
		JGShare.authorize(null);
		// isAuthorize is already true when authorize returns, before the looper runs.
		assertTrue(JGShare.isAuthorize(null));
		String toast = toast();
		// The toast carries a 36-character access token of hex digits and dashes.
		assertTrue(toast, toast.matches("授权成功:AccessTokenInfo\\{\"access_token\":\"[-0-9a-f]{36}\".*"));
	}

	@Test
	public void getUserInfo() {
		JGShare.authorize(null);
		JGShare.getUserInfo(null);
		String toast = toast();
		assertTrue(toast, toast.matches("获取个人信息成功:UserInfo\\{\"openid\":\"\\w+\",\"nickname\":\"Wechat_.*"));
	}

	@Test
	public void removeAuthorize() {
		JGShare.authorize(null);
		JGShare.removeAuthorize(null);
		assertEquals("删除授权成功", toast());
		JGShare.getUserInfo(null); // 授权已删除: 出错, 不提示
		toast();
		// Two toasts in all, for authorize and removal. The failed getUserInfo adds none.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void getPlatformList() {
		JGShare.getPlatformList(null);
		// The platform list goes back through the Lua bridge rather than a toast: the first
		// element names the callback KYPlatformCallback, and the second holds JSON code 211 with
		// the platform name.
		assertEquals("{\"code\":211,\"text\":\"Wechat\"}", Cocos2dxLuaJavaBridge.calls.get(0)[1]);
		assertEquals("KYPlatformCallback", Cocos2dxLuaJavaBridge.calls.get(0)[0]);
	}

	@Test
	public void clientAndAuthorizeSupport() {
		// The second element names the client, and only Wechat counts as valid.
		assertTrue(JGShare.isClientValid(new String[] {"isClientValid", "Wechat"}));
		assertFalse(JGShare.isClientValid(new String[] {"isClientValid", "QQ"}));
		assertTrue(JGShare.isSupportAuthorize(null));
	}
}
