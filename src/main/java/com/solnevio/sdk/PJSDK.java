/*
 * Static entry point that the game calls. initialize stores the context, app id and key in static
 * fields; the getters here and AccountUtils' cache, toast and signing helpers read them back. It
 * then requests the game-open config and caches it, optionally shows a splash, and attaches a
 * floating button whose tap calls the registered LogoutListener. Login goes through MainDialog,
 * while payment and role reports go out as HTTP requests. initialize must run before the
 * context-based getters, the account helpers or showFloatingView are used.
 */
package com.solnevio.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvavio.sdk.SDKTools;
import com.evvavio.sdk.utils.phone.PhoneInfoUtil;
import com.solnevio.sdk.bean.RoleInfo;
import com.solnevio.sdk.dialog.MainDialog;
import com.solnevio.sdk.http.ApiUrls;
import com.solnevio.sdk.http.HttpCallback;
import com.solnevio.sdk.http.HttpClient;
import com.solnevio.sdk.listener.LoginListener;
import com.solnevio.sdk.listener.LogoutListener;
import com.solnevio.sdk.listener.PayListener;
import com.solnevio.sdk.listener.SplashListener;
import com.solnevio.sdk.listener.UploadPlayInfoListener;
import com.solnevio.sdk.task.ExitStatSender;
import com.solnevio.sdk.utils.AccountUtils;
import com.solnevio.sdk.utils.CacheManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 跑角SDK入口：初始化、登录、支付、角色上报和悬浮窗
 */
public final class PJSDK {
	/**
	 * Null until initialize runs. The channel, device and version getters, the floating view and
	 * every AccountUtils cache or toast call read it.
	 */
	private static Context context;
	private static int appId;
	private static String appKey;
	private static SplashListener splashListener;
	/**
	 * Read at tap time rather than captured by the click handler, so a listener set after the view
	 * is built still takes effect.
	 */
	static LogoutListener logoutListener;
	/**
	 * Kept across showFloatingView calls so that one view is reused and re-attached. destroy drops
	 * it, so the next show builds a new view for the current context.
	 */
	private static TextView floatingView;

	/**
	 * 发送游戏开启通知并缓存返回的配置；showSplash 时先显示闪屏，结束后回调 SplashListener
	 */
	public static void initialize(final Context ctx, int id, String key, boolean showSplash) {
		context = ctx;
		appId = id;
		appKey = key;
		// Fire-and-forget: initialize returns before the reply arrives. Right after this call,
		// Consts.Cache.CONFIG may still hold the previous run's value, or "" on first install.
		// This callback overrides only onSuccess, so a failed request leaves any older value in
		// place.
		HttpClient.request(ApiUrls.openGameUrl, null, new HttpCallback() {
			@Override
			public void onSuccess(JSONObject result, String msg) {
				CacheManager.getInstance(ctx).put(Consts.Cache.CONFIG, result.toString());
			}
		});
		if (showSplash) {
			showSplash();
		}
		// Runs whether or not a splash is shown; it returns at once unless the context is an
		// Activity.
		showFloatingView();
	}

	private static void showSplash() {
		final Dialog splash = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		TextView view = new TextView(context);
		view.setBackgroundColor(Color.rgb(30, 90, 160));
		splash.setContentView(view);
		splash.show();
		// splashListener is read only when the 2000 ms delay ends, so a listener set shortly after
		// initialize is still called.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				splash.dismiss();
				if (splashListener != null) {
					splashListener.onSplashComplete();
				}
			}
		}, 2000);
	}

	public static Context getContext() {
		return context;
	}

	public static int getAppId() {
		return appId;
	}

	public static String getAppKey() {
		return appKey;
	}

	/**
	 * 渠道名和渠道号取自 application 的 meta-data PJ_CHANNEL、PJ_CHANNEL_ID
	 */
	public static String getChannel() {
		String channel = SDKTools.getMetaData(context, "PJ_CHANNEL");
		// Missing meta-data yields "" instead of null.
		return channel == null ? "" : channel;
	}

	public static int getChannelId() {
		String channelId = SDKTools.getMetaData(context, "PJ_CHANNEL_ID");
		// A missing key yields 0. A value that is not a decimal integer makes Integer.parseInt
		// throw NumberFormatException.
		return channelId == null ? 0 : Integer.parseInt(channelId);
	}

	public static String getUDID() {
		return PhoneInfoUtil.getUDID(context);
	}

	public static String getAppVersion() {
		try {
			// Any exception from the package lookup turns into "" instead of propagating.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIMEI() {
		return PhoneInfoUtil.getIMEI(context);
	}

	public static String getMAC() {
		return PhoneInfoUtil.getMAC(context);
	}

	public static void setSplashListener(SplashListener listener) {
		splashListener = listener;
	}

	public static void setLogoutListener(LogoutListener listener) {
		logoutListener = listener;
	}

	public static void doLogin(LoginListener listener) {
		new MainDialog(context, listener).show();
	}

	/**
	 * 支付结果以服务器应答为准：成功才回调 onPaySuccess，其余为 onPayFailure
	 */
	public static void doPay(String title, float price, String desc, String ext, final PayListener listener) {
		// The server receives these five fields. price becomes text by concatenation, so 6f is
		// sent as "6.0" and 0.99f as "0.99".
		Map<String, String> params = new HashMap<String, String>();
		params.put("title", title);
		params.put("price", price + "");
		params.put("desc", desc);
		params.put("ext", ext);
		// Looks up the token that AccountUtils.saveAccount stored at login for the user that
		// LoginTask.finish recorded in Consts.CUR_USERNAME.
		params.put("token", AccountUtils.getToken(Consts.CUR_USERNAME));
		// A server rejection and a transport exception both end in onPayFailure. Each branch calls
		// the listener without a null check, so it must be non-null.
		HttpClient.request(ApiUrls.payGameUrl, params, new HttpCallback() {
			@Override
			public void onSuccess(JSONObject result, String msg) {
				listener.onPaySuccess();
			}

			@Override
			public void onFailure(String errorNo, String strMsg) {
				listener.onPayFailure();
			}

			@Override
			public void onExcetion(String msg) {
				listener.onPayFailure();
			}
		});
	}

	public static void uploadPlayInfo(RoleInfo roleInfo, UploadPlayInfoListener listener) {
		new ExitStatSender(roleInfo, listener).report();
	}

	/**
	 * 在游戏界面左侧显示一个小悬浮窗，点击即注销（回调 LogoutListener）
	 */
	public static void showFloatingView() {
		// The view is added to the Activity's android.R.id.content frame, so with any other kind
		// of context nothing is shown.
		if (!(context instanceof Activity)) {
			return;
		}
		if (floatingView == null) {
			floatingView = new TextView(context);
			floatingView.setText("SDK");
			floatingView.setTextColor(Color.WHITE);
			floatingView.setBackgroundColor(Color.rgb(30, 90, 160));
			floatingView.setGravity(Gravity.CENTER);
			floatingView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (logoutListener != null) {
						logoutListener.onLogout();
					}
				}
			});
		}
		// The parent check makes repeat calls idempotent. Adding a view that already has a parent
		// would throw IllegalStateException.
		if (floatingView.getParent() == null) {
			// 48 dp in pixels: at density 3.0 this is (int)(144 + 0.5) = 144.
			int size = AccountUtils.dip2px(context, 48);
			ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
			// Square, pinned to the start edge and centred vertically. Because it is added last to
			// the frame, it is drawn above the game's views.
			content.addView(floatingView, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
		}
	}

	public static void hideFloatingView() {
		// Does nothing when the view was never built or is already detached.
		if (floatingView != null && floatingView.getParent() != null) {
			((ViewGroup) floatingView.getParent()).removeView(floatingView);
		}
	}

	public static void destroy() {
		// Detaches the view before dropping the reference, so a later showFloatingView builds a
		// fresh view for whatever context is stored then.
		hideFloatingView();
		floatingView = null;
	}
}
