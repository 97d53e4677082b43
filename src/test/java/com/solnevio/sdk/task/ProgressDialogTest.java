/*
 * Checks the dialogs built by ExitStatSender and LoadingDialog on a plain activity. Both
 * ProgressDialog forms, with and without a message and given false, must show and be
 * non-cancelable. Where a message is given, it must appear in the message view, and the loading
 * image's background must be an AnimationDrawable. LoadingDialog must also be non-cancelable with
 * an animated image.
 */
package com.solnevio.sdk.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvavio.sdk.SdkTestSupport;
import com.solnevio.sdk.Consts;
import com.solnevio.sdk.dialog.LoadingDialog;
import com.solnevio.sdk.utils.ResourceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The channel SDK's loading and progress dialogs: message, spinner and cancelable rule. */
@RunWith(RobolectricTestRunner.class)
public class ProgressDialogTest {

	@After
	public void tearDown() throws Exception {
		SdkTestSupport.resetStatics();
	}

	@Test
	public void progressAndLoadingDialogsShowTheirTextAndSpinner() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ProgressDialog withText = ExitStatSender.showProgressDialog(activity, "请稍后…", false);
		assertTrue(withText.isShowing() && !shadowOf(withText).isCancelable());
		assertEquals("请稍后…", ((TextView) withText.findViewById(ResourceUtils.getViewId(activity, "tv_progressbar_message"))).getText().toString());
		assertTrue(withText.findViewById(ResourceUtils.getViewId(activity, "iv_loading")).getBackground() instanceof AnimationDrawable);
		ProgressDialog plain = ExitStatSender.showProgressDialog(activity, false);
		assertTrue(plain.isShowing() && !shadowOf(plain).isCancelable());

		LoadingDialog loading = new LoadingDialog(activity, "正在登录…");
		// The constant is checked first because the expected title is a fixed prefix followed by
		// Consts.LOGIN_USERNAME. The message passed to LoadingDialog is not part of that title.
		assertEquals("游客", Consts.LOGIN_USERNAME);
		assertEquals("示例帐号：游客", ((TextView) loading.findViewById(ResourceUtils.getViewId(activity, "pj_dialog_loading_title"))).getText().toString());
		assertFalse(shadowOf(loading).isCancelable());
		assertTrue(((ImageView) loading.findViewById(ResourceUtils.getViewId(activity, "iv_loading"))).getBackground() instanceof AnimationDrawable);
	}
}
