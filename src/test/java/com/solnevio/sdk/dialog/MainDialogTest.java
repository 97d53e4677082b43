package com.solnevio.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.evvavio.sdk.SdkTestSupport;
import com.evvavio.sdk.plugin.EvvaVioUser;
import com.solnevio.sdk.Consts;
import com.solnevio.sdk.H5WebViewActivity;
import com.solnevio.sdk.http.AdPopTest;
import com.solnevio.sdk.http.ApiUrls;
import com.solnevio.sdk.utils.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainDialogTest extends LoginTestBase {
	static final String LOGIN = "/api/user/login4.do", USER = "pj_main_login_username", PWD = "pj_main_login_password";

	/** Opens the page the dialog started and checks its title and loaded address. */
	WebView page(String url, String title) {
		Intent intent = shadowOf(game).getNextStartedActivity();
		H5WebViewActivity page = Robolectric.buildActivity(H5WebViewActivity.class, intent).setup().get();
		assertEquals(title, page.getTitle());
		// The page's WebView is the first child of the content view. Its loaded address must be
		// the given URL followed by "?" with nothing after it.
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(url + "?", shadowOf(web).getLastLoadedUrl());
		return web;
	}

	@Test
	public void loginFromTheGameSavesTheAccount() {
		server.addUser("player01", "secret01");
		// Logging in through the game plugin reports to recorder as result 4 with the user name,
		// not to the LoginTestBase listener.
		EvvaVioUser.getInstance().login();
		MainDialog d = (MainDialog) ShadowDialog.getLatestDialog();
		login(d, "player01", "secret01");
		SdkTestSupport.await(() -> recorder.has("result 4 player01"));
		assertFalse(d.isShowing());
		// The password is sent as typed, and after success both the account and its password are
		// saved.
		assertEquals("secret01", server.requests(LOGIN).get(0).get("password"));
		assertEquals(List.of("player01"), AccountUtils.getUsernames());
		assertEquals("secret01", AccountUtils.getPassword("player01"));
	}

	@Test
	public void refusedLoginShowsMessageAndKeepsDialog() {
		server.addUser("player01", "secret01");
		MainDialog d = open();
		// An empty name or a one-space password is refused locally, so no login request is sent.
		login(d, "", "secret01");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		login(d, "player01", " ");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests(LOGIN).isEmpty());
		login(d, "player01", "wrong01");
		// A wrong password brings the server's message as a toast. Any dialog opened for the
		// request must be gone, while the main dialog stays up for another try; nothing is
		// reported or saved.
		SdkTestSupport.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(d.isShowing());
		assertTrue(events.isEmpty());
		assertTrue(AccountUtils.getUsernames().isEmpty());
	}

	@Test
	public void nextOpenOffersSavedAccountWithPlaceholder() {
		server.addUser("player01", "secret01");
		login(open(), "player01", "secret01");
		awaitEvents(1);
		MainDialog d = open();
		// After a saved login, the next open fills in the user and the placeholder constant
		// instead of the real password. Clicking entry then sends the saved real password, seen in
		// the second login request at index 1.
		assertEquals("player01", text(d, USER));
		assertEquals(Consts.LOGINED_DEFAULT_PASSWORD, text(d, PWD));
		click(d, "pj_main_login_entry");
		awaitEvents(2);
		assertEquals(List.of("success player01", "success player01"), events);
		assertEquals("secret01", server.requests(LOGIN).get(1).get("password"));
	}

	@Test
	public void rememberBoxAndSavedAccountList() {
		server.addUser("player01", "secret01");
		server.addUser("player02", "secret02");
		login(open(), "player01", "secret01");
		awaitEvents(1);
		MainDialog d = open();
		// With remember unchecked, player02 is still saved and listed first, but the next open
		// shows an empty password for it.
		this.<CheckBox>v(d, "pj_main_login_remember").setChecked(false);
		login(d, "player02", "secret02");
		awaitEvents(2);
		assertEquals(List.of("player02", "player01"), AccountUtils.getUsernames());
		d = open();
		assertEquals("player02", text(d, USER));
		assertEquals("", text(d, PWD));
		ListView list = v(d, "pj_main_login_userlist");
		click(d, "pj_main_login_expand");
		assertEquals(View.VISIBLE, list.getVisibility());
		// Position 1 of the saved list is player01, whose password was remembered, so the
		// placeholder shows and the list collapses. Clearing the user field clears the password as
		// well.
		list.performItemClick(null, 1, 1);
		assertEquals("player01", text(d, USER));
		assertEquals(Consts.LOGINED_DEFAULT_PASSWORD, text(d, PWD));
		assertEquals(View.GONE, list.getVisibility());
		type(d, USER, "");
		assertEquals("", text(d, PWD));
	}

	@Test
	public void quickRegisterLogsInAGuestThatCanLogInAgain() {
		// Quick register creates and saves an account named guest-something. The next open's saved
		// entry logs that same guest in again.
		click(open(), "pj_main_login_quick_register");
		awaitEvents(1);
		String guest = AccountUtils.getUsernames().get(0);
		assertTrue(guest.startsWith("guest"));
		click(open(), "pj_main_login_entry");
		awaitEvents(2);
		assertEquals(List.of("success " + guest, "success " + guest), events);
	}

	@Test
	public void registerChecksEachFieldThenRegisters() {
		MainDialog d = open();
		click(d, "pj_main_title_regist");
		assertEquals(View.VISIBLE, v(d, "pj_main_regist_layout").getVisibility());
		assertEquals(View.GONE, v(d, "pj_main_login_layout").getVisibility());
		// Each row is username, password, repeat and expected toast, and each row fails exactly
		// one check, in the order the dialog applies them. Username length must be 6 to 15 (5 and
		// 16 characters fail). A space in the name fails, while _ @ . - pass. Password length must
		// be 6 to 30 (5 fails), and _ in the password fails. The repeat must match. Last, the
		// unchecked agreement fails.
		String[][] steps = {{"abcde", "secret01", "secret01", "请输入6-15位用户名"},
				{"abcdefghijklmnop", "secret01", "secret01", "请输入6-15位用户名"},
				{"new user", "secret01", "secret01", "账号包含不合法字符"},
				{"a_b@c.d-e", "12345", "12345", "请输入6-30位密码"},
				{"a_b@c.d-e", "secret_1", "secret_1", "密码不能包含特殊字符"},
				{"a_b@c.d-e", "secret01", "secret02", "两次输入的密码不一致"},
				{"a_b@c.d-e", "secret01", "secret01", "必须接受用户协议"}};
		for (String[] s : steps) {
			type(d, "pj_main_regist_username", s[0]);
			type(d, "pj_main_regist_password", s[1]);
			type(d, "pj_main_regist_repassword", s[2]);
			click(d, "pj_main_regist_entry");
			// The username is the assertion message, so a failing row can be identified.
			assertEquals(s[0], s[3], ShadowToast.getTextOfLatestToast());
		}
		// No register request is sent until every check passes.
		assertTrue(server.requests("/api/user/reg4.do").isEmpty());
		this.<CheckBox>v(d, "pj_main_regist_agreement").setChecked(true);
		click(d, "pj_main_regist_entry");
		awaitEvents(1);
		assertEquals(List.of("success a_b@c.d-e"), events);
		assertEquals("secret01", server.requests("/api/user/reg4.do").get(0).get("password"));
		assertEquals("secret01", AccountUtils.getPassword("a_b@c.d-e"));
	}

	@Test
	public void forgetAndAgreementLinksOpenPages() {
		MainDialog d = open();
		click(d, "pj_main_login_forget");
		// The forget-password page gets no pjsdk JavaScript interface, unlike the third-party and
		// recommend pages.
		assertNull(shadowOf(page(ApiUrls.findPasswordUrl, "找回密码")).getJavascriptInterface("pjsdk"));
		click(d, "pj_main_title_regist");
		click(d, "pj_main_regist_protect");
		page("http://ng.sdk.example/pages/agreement.htm", "用户协议");
	}

	@Test
	public void thirdPartyPageLogsInWithItsToken() throws Exception {
		MainDialog d = open();
		assertEquals("示例游戏中心", text(d, "pj_main_title_text"));
		ViewGroup third = v(d, "pj_main_login_third");
		assertEquals(1, third.getChildCount());
		// The title and the single third-party button come from the cached configuration; served
		// with width 40 shows the button's image was loaded from the server.
		SdkTestSupport.await(() -> AdPopTest.served((ImageView) third.getChildAt(0), 40)); // stubs/img/qq.png
		third.getChildAt(0).performClick();
		WebView web = page("http://ng.sdk.example/third/login.htm", "QQ");
		Object js = shadowOf(web).getJavascriptInterface("pjsdk");
		// The interface method is found and invoked by reflection, as the page's script would call
		// it.
		Method thirdLogin = js.getClass().getMethod("thirdLogin", String.class, String.class);
		thirdLogin.setAccessible(true);
		thirdLogin.invoke(js, "qquser01", "expired");
		// An expired token only brings the server's message as a toast. A token issued by the
		// server logs the user in and closes the dialog.
		SdkTestSupport.await(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(events.isEmpty());
		thirdLogin.invoke(js, "qquser01", server.issueToken("qquser01"));
		awaitEvents(1);
		assertEquals(List.of("success qquser01"), events);
		assertFalse(d.isShowing());
	}

	@Test
	public void recommendTabLoadsItsPage() {
		MainDialog d = open();
		click(d, "pj_main_title_recommend");
		assertEquals(View.VISIBLE, v(d, "pj_main_recommend_layout").getVisibility());
		assertEquals(View.GONE, v(d, "pj_main_login_layout").getVisibility());
		WebView web = v(d, "pj_main_recommend_webview");
		assertEquals(ApiUrls.wapIndexUrl, shadowOf(web).getLastLoadedUrl());
		((MyJavascriptInterface) shadowOf(web).getJavascriptInterface("pjsdk")).openDetail("http://ng.sdk.example/ad/1001.htm");
		// openDetail on the recommend page's interface starts a detail page with the given
		// address.
		page("http://ng.sdk.example/ad/1001.htm", "推荐详情");
		click(d, "pj_main_title_login");
		assertEquals(View.VISIBLE, v(d, "pj_main_login_layout").getVisibility());
		assertEquals(View.GONE, v(d, "pj_main_recommend_layout").getVisibility());
	}

	@Test
	public void closeAndBackCancelTheLogin() {
		MainDialog d = open();
		click(d, "pj_main_title_close");
		assertFalse(d.isShowing());
		// dismissing the already closed dialog must not add a second cancel; the back press gives
		// the second one, so the list holds exactly two.
		d.dismiss(); // 再次关闭
		d = open();
		back(d);
		assertFalse(d.isShowing());
		assertEquals(List.of("cancel", "cancel"), events);
	}
}
