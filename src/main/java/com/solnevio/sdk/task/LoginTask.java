/*
 * Drives one login request. start sends it with a LoginCallback, whose success handler calls
 * onLoginResult. That method either goes straight to finish or first runs LoginCertificationTask,
 * which later calls finish. finish saves the account, records the current user in Consts,
 * dismisses MainDialog, notifies the listener and then handles the ads sent with the reply.
 * context and dialog are package-visible and read directly by LoginCallback and
 * LoginCertificationTask.
 */
package com.solnevio.sdk.task;

import android.content.Context;

import com.solnevio.sdk.Consts;
import com.solnevio.sdk.bean.AdPopBean;
import com.solnevio.sdk.bean.UserBean;
import com.solnevio.sdk.dialog.AdPopDialog;
import com.solnevio.sdk.dialog.MainDialog;
import com.solnevio.sdk.http.AdPopRecordApi;
import com.solnevio.sdk.http.HttpClient;
import com.solnevio.sdk.listener.LoginListener;
import com.solnevio.sdk.utils.AccountUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * 登录请求：成功后保存账号、关闭登录框并回调 onSuccess；服务器要求实名时先实名认证；失败时提示并保留登录框
 */
public class LoginTask {
	Context context;
	private boolean isGuest;
	private String url;
	private Map<String, String> params;
	LoginListener listener;
	MainDialog dialog;

	public LoginTask(Context context, String url, Map<String, String> params, LoginListener listener, MainDialog dialog) {
		this(context, false, url, params, listener, dialog);
	}

	public LoginTask(Context context, boolean isGuest, String url, Map<String, String> params, LoginListener listener, MainDialog dialog) {
		this.context = context;
		this.isGuest = isGuest;
		this.url = url;
		this.params = params;
		this.listener = listener;
		this.dialog = dialog;
	}

	public void start() {
		HttpClient.request(url, params, new LoginCallback(this));
	}

	void onLoginResult(JSONObject result) {
		// Precondition: a success reply carries a data object, which is dereferenced without a
		// check.
		JSONObject data = result.optJSONObject("data");
		UserBean user = new UserBean(data.optString("userName"), data.optString("token"));
		if (data.optJSONObject("realname") != null) {
			new LoginCertificationTask(this, user, result).start();
		} else {
			finish(user, result);
		}
	}

	/**
	 * 保存账号（游客或勾选记住密码时保存密码），关闭登录框，回调 onSuccess，然后弹出广告
	 */
	void finish(UserBean user, JSONObject result) {
		JSONObject data = result.optJSONObject("data");
		// Guests take the server-generated password from data.password. A user login reuses the
		// password it sent in params.
		String password = isGuest ? data.optString("password") : params.get("password");
		// Guests always keep their password. Users keep it only when the remember box was ticked;
		// otherwise "" is saved, which clears any earlier remembered password so the account list
		// no longer offers the marker for it.
		AccountUtils.saveAccount(user.getUserName(), (isGuest || Consts.IS_REMEMBER_PASSWORD) ? password : "", user.getToken());
		// doPay later uses CUR_USERNAME to look up the token saved on the line above.
		Consts.CUR_USERNAME = user.getUserName();
		Consts.CUR_UID = data.optString("uid");
		// The dialog closes before onSuccess, so the game's callback runs with the login UI
		// already gone.
		dialog.dismiss();
		if (listener != null) {
			listener.onSuccess(user);
		}
		showAd(data.optJSONArray("ads"));
	}

	/**
	 * 保存服务器下发的广告（删除两天前的），当日次数允许时弹出一条待弹出的广告
	 */
	private void showAd(JSONArray ads) {
		AdPopRecordApi recordApi = new AdPopRecordApi(context);
		// Old records are purged before this reply's ads are added.
		recordApi.deleteExpired();
		for (int i = 0; ads != null && i < ads.length(); i++) {
			JSONObject json = ads.optJSONObject(i);
			AdPopBean ad = new AdPopBean();
			ad.id = json.optString("id");
			ad.url = json.optString("url");
			ad.title = json.optString("title");
			ad.titleIcon = json.optString("titleIcon");
			// Only ads whose id has countPopups 0 are inserted, so an id already known is not
			// stored again.
			if (recordApi.countPopups(ad.id) == 0) {
				recordApi.insertAd(ad);
			}
		}
		ArrayList<AdPopBean> pendingAds = recordApi.getPendingAds();
		// At most one ad is shown per login, the first pending one, and only when
		// AdPopDialog.init(context) returns true.
		if (!pendingAds.isEmpty() && AdPopDialog.init(context)) {
			new AdPopDialog(context, pendingAds.get(0)).show();
		}
	}
}
