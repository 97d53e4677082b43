package com.solnevio.sdk.dialog;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvavio.example.ExampleGameActivity;
import com.evvavio.sdk.SdkTestSupport;
import com.evvavio.sdk.YHSDK;
import com.solnevio.sdk.Consts;
import com.solnevio.sdk.PJSDK;
import com.solnevio.sdk.bean.UserBean;
import com.solnevio.sdk.listener.LoginListener;
import com.solnevio.sdk.utils.CacheManager;
import com.solnevio.sdk.utils.ResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The example game started and PJSDK initialised (configuration cached); the login listener records its calls. */
abstract class LoginTestBase {
	StandInServer server;
	ExampleGameActivity game;
	final SdkTestSupport.Recorder recorder = new SdkTestSupport.Recorder();
	final List<String> events = new ArrayList<String>();
	/**
	 * Records "success <name>", "failure" or "cancel", so that event order and user name can be
	 * asserted together.
	 */
	final LoginListener listener = new LoginListener() {
		public void onSuccess(UserBean user) {
			events.add("success " + user.getUserName());
		}

		public void onFailure() {
			events.add("failure");
		}

		public void onCancel() {
			events.add("cancel");
		}
	};

	@Before
	public void startGame() {
		server = SdkTestSupport.server();
		YHSDK.getInstance().setSDKListener(recorder);
		game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		SdkTestSupport.await(() -> !CacheManager.getInstance(game).getString(Consts.Cache.CONFIG).isEmpty());
	}

	@After
	public void tearDown() throws Exception {
		SdkTestSupport.resetStatics();
	}

	MainDialog open() {
		PJSDK.doLogin(listener);
		// doLogin shows the main dialog before returning, so the latest dialog is the one just
		// opened.
		return (MainDialog) ShadowDialog.getLatestDialog();
	}

	void login(Dialog d, String name, String password) {
		type(d, "pj_main_login_username", name);
		type(d, "pj_main_login_password", password);
		click(d, "pj_main_login_entry");
	}

	@SuppressWarnings("unchecked")
	<T extends View> T v(Dialog d, String name) {
		// Names resolve against the game's resources. The cast is unchecked, so a view of the
		// wrong type fails only where the caller uses it.
		return (T) d.findViewById(ResourceUtils.getViewId(game, name));
	}

	void click(Dialog d, String name) {
		v(d, name).performClick();
	}

	void type(Dialog d, String name, String text) {
		this.<EditText>v(d, name).setText(text);
	}

	String text(Dialog d, String name) {
		return this.<TextView>v(d, name).getText().toString();
	}

	static void back(Dialog d) {
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	void awaitEvents(int count) {
		// The wait uses >= so that it ends even if more events arrived; tests then compare the
		// whole list.
		SdkTestSupport.await(() -> events.size() >= count);
	}
}
