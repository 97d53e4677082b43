/*
 * On a background thread, sends the login token with the app ID and channel ID as a GET query to
 * the auth URL and parses the JSON reply into a UToken. The token is then passed to the SDK on the
 * UI thread.
 */
package com.evvavio.sdk;

import android.os.AsyncTask;

import com.evvavio.sdk.utils.EvvaVioHttpUtils;
import com.evvavio.sdk.verify.UToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 把登录得到的 token 发到验证地址，验证结果经 YHSDK.onAuthResult 发出；验证未通过时 UToken 的 suc 为 false
 */
public class LoginVerifyTask extends AsyncTask<String, Void, UToken> {
	private YHSDK sdk;

	public LoginVerifyTask(YHSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	protected UToken doInBackground(String... args) {
		// Created before the request, so a failure still returns a non-null token.
		UToken token = new UToken();
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", args[0]);
			params.put("appID", sdk.getAppID() + "");
			params.put("channelID", sdk.getCurrChannel() + "");
			JSONObject json = new JSONObject(EvvaVioHttpUtils.httpGet(sdk.getAuthURL(), params));
			// Only a reply whose code is 1, as a string or a number, fills the token. Any other
			// code, a network error or bad JSON returns the empty token with suc false.
			if ("1".equals(json.optString("code"))) {
				JSONObject data = json.getJSONObject("data");
				token.setSuc(true);
				token.setUserID(data.optInt("userID"));
				token.setUsername(data.optString("username"));
				token.setSdkUserID(data.optString("sdkUserID"));
				token.setSdkUsername(data.optString("sdkUsername"));
				token.setToken(data.optString("token"));
				token.setSuid(data.optInt("suid"));
				token.setExtension(data.optString("extension"));
			}
		} catch (Exception e) {
			YHLogger.getInstance().e("login verify failed: " + e.getMessage());
		}
		return token;
	}

	@Override
	protected void onPostExecute(UToken token) {
		sdk.onAuthResult(token);
	}
}
