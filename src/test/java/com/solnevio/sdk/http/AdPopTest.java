/*
 * Tests the ad popup shown after login. The show limits are checked through the AdPopRecordApi
 * database and the user's saved popup value. login builds the game only on the first call of a
 * test: it adds the user player and idles 2100 ms so the splash ends. It then logs in through the
 * main dialog and returns the latest dialog once the main one closes, which is the ad popup when
 * one is due. pending counts the records AdPopRecordApi still holds as pending for this game.
 */
package com.solnevio.sdk.http;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvavio.example.ExampleGameActivity;
import com.evvavio.sdk.SdkTestSupport;
import com.evvavio.sdk.plugin.EvvaVioUser;
import com.solnevio.sdk.H5WebViewActivity;
import com.solnevio.sdk.dialog.AdPopDialog;
import com.solnevio.sdk.dialog.MainDialog;
import com.solnevio.sdk.utils.AccountUtils;
import com.solnevio.sdk.utils.ResourceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The ad popup after login: show, auto-close, daily limit, show count, click-through, opt-out. */
@RunWith(RobolectricTestRunner.class)
public class AdPopTest {
	Activity game;

	@After
	public void tearDown() throws Exception {
		SdkTestSupport.resetStatics();
	}

	/** Logs in through the login dialog (a new guest when user is null); returns the latest dialog. */
	Dialog login(String user) {
		if (game == null) {
			SdkTestSupport.server().addUser("player", "secret1");
			game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
			// Idling 2100 ms runs past the 2000 ms splash end, so the login dialog is not
			// competing with the splash.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		}
		EvvaVioUser.getInstance().login();
		SdkTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof MainDialog);
		Dialog main = ShadowDialog.getLatestDialog();
		if (user == null) {
			view(main, "pj_main_login_quick_register").performClick();
		} else {
			((TextView) view(main, "pj_main_login_username")).setText(user);
			((TextView) view(main, "pj_main_login_password")).setText("secret1");
			view(main, "pj_main_login_entry").performClick();
		}
		// Any ad is opened after login completes, so the latest dialog is read only once the main
		// dialog has closed.
		SdkTestSupport.await(() -> !main.isShowing());
		return ShadowDialog.getLatestDialog();
	}

	<T extends android.view.View> T view(Dialog dialog, String name) {
		return dialog.findViewById(ResourceUtils.getViewId(game, name));
	}

	/** Whether the view shows a bitmap of the served image's width. */
	public static boolean served(ImageView view, int width) {
		// A drawable that is not a bitmap, or a bitmap of another width, counts as not served;
		// this tells the loaded image apart from a default one.
		return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width;
	}

	int pending() {
		return new AdPopRecordApi(game).getPendingAds().size();
	}

	@Test
	public void loginShowsAdThatClosesItself() {
		Dialog ad = login(null);
		assertTrue(ad instanceof AdPopDialog && ad.isShowing());
		assertEquals("新服开启", ((TextView) view(ad, "pj_dialog_adpop_title")).getText().toString());
		ImageView banner = view(ad, "pj_dialog_adpop_banner");
		SdkTestSupport.await(() -> served(banner, 300)); // stubs/img/banner.png, not the default banner
		// One display counts as one show for ad 1001.
		assertEquals(1, new AdPopRecordApi(game).getShowCount("1001"));
		// The ad closes itself at 10 s: it is still showing at 9900 ms and gone by 10100 ms,
		// leaving one pending record.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
		assertTrue(ad.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertFalse(ad.isShowing());
		assertEquals(1, pending());
		// 三天前添加的记录在下次登录时删除
		new AdPopRecordApi(game).dbHelper.getWritableDatabase().execSQL(
				"insert into ad_data (userName, addTime, id) values ('old', datetime('now', '-3 day'), '9')");
		// The row inserted with an addTime three days back is removed during the next login, which
		// the zero count for id 9 confirms.
		login(null);
		assertEquals(0, DatabaseUtils.queryNumEntries(new AdPopRecordApi(game).dbHelper.getReadableDatabase(), "ad_data", "id='9'"));
	}

	@Test
	public void threeShowsADayAndFiveInAll() {
		// Logins 1 to 3 each show the ad and raise its count. The extra login at i == 4 shows
		// none, because three shows today is the daily limit. Rewriting player_popup to
		// 3_2000-01-01 moves the stored day into the past, so logins 4 and 5 show the ad again and
		// bring the total to 5. Login 6 shows none, because five is the overall limit, and the
		// count stays at 5. pending stays 1 until the fifth show and is 0 from then on.
		for (int i = 1; i <= 6; i++) {
			if (i == 4) {
				assertFalse(login("player") instanceof AdPopDialog);
				assertEquals(3, new AdPopRecordApi(game).getShowCount("1001"));
				AccountUtils.saveValue(game, "player_popup", "3_2000-01-01");
			}
			Dialog ad = login("player");
			assertEquals(i < 6, ad instanceof AdPopDialog);
			assertEquals(Math.min(i, 5), new AdPopRecordApi(game).getShowCount("1001"));
			if (i < 6) {
				view(ad, "pj_dialog_adpop_close").performClick();
				assertFalse(ad.isShowing());
			}
			assertEquals(i < 5 ? 1 : 0, pending());
		}
	}

	@Test
	public void optOutAndClickThroughEndTheAd() {
		Dialog ad = login(null);
		((CheckBox) view(ad, "pj_dialog_adpop_checkbox")).setChecked(true);
		view(ad, "pj_dialog_adpop_close").performClick();
		view(ad, "pj_dialog_adpop_close").performClick(); // 连点两次
		assertFalse(ad.isShowing());
		assertEquals(0, pending());

		ad = login(null);
		// Clicking the banner closes the ad, ends its record and starts H5WebViewActivity with the
		// ad's address as the url extra.
		view(ad, "pj_dialog_adpop_banner").performClick();
		assertFalse(ad.isShowing());
		assertEquals(0, pending());
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(H5WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://ng.sdk.example/ad/1001.htm", page.getStringExtra("url"));
	}
}
