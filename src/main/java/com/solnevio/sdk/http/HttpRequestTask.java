/*
 * Posts a form to a URL in the background and turns the JSON reply into callback events.
 * onPreExecute runs on the thread that calls execute; it adds channel, device and app fields to
 * the parameters and signs them. doInBackground then posts them, and onPostExecute parses the
 * reply, treating code 1 as success. Once the task starts, onFinish is called exactly once on
 * every path.
 */
package com.solnevio.sdk.http;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.solnevio.sdk.PJSDK;
import com.solnevio.sdk.utils.AccountUtils;
import com.solnevio.sdk.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpRequestTask extends AsyncTask<Void, Void, String> {
	private String url;
	private HttpCallback callback;
	private Map<String, String> params;


	public HttpRequestTask(String url, Map<String, String> params, HttpCallback callback) {
		this.url = url;
		this.params = params;
		this.callback = callback;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (callback != null) {
			callback.onStart();
		}
		// A map passed in by the caller is modified in place, so it holds these extra fields after
		// execute.
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("channel", PJSDK.getChannel());
		params.put("channelId", PJSDK.getChannelId() + "");
		params.put("udid", PJSDK.getUDID());
		params.put("gameId", PJSDK.getAppId() + "");
		params.put("sdkVersion", "4.4");
		params.put("appVersion", PJSDK.getAppVersion());
		params.put("imei", PJSDK.getIMEI());
		params.put("mac", PJSDK.getMAC());
		params.put("os", "Android:" + Build.VERSION.RELEASE);
		params.put("tBrand", Build.BRAND + Build.MODEL);
		params.put("platformType", "android");
		params.put("platformId", "4");
		// Signing comes last so the signature is computed over every field added above.
		params.put("sign", AccountUtils.sign(params));
	}

	@Override
	protected final String doInBackground(Void... params) {
		return fetch();
	}

	private String fetch() {
		try {
			// The form body is posted with 30-second connect and read timeouts.
			HttpRequest response = HttpRequest.post(url).connectTimeout(30000).readTimeout(30000).form(this.params);

			if (response.ok()) {

				String result = response.body();
				// An empty body, a non-OK status and any exception all yield null, which
				// onPostExecute reports as a single generic exception.
				if (!TextUtils.isEmpty(result)) {
					return result;
				}
			}
		} catch (Exception e) {
			System.out.print(e.getMessage());
		}

		return null;
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		if (TextUtils.isEmpty(result)) {
			if (callback != null) {
				callback.onExcetion("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
				callback.onFinish();
			}
			return;
		}
		try {
			JSONObject res = new JSONObject(result);
			// 错误码
			String code = res.optString("code");
			// 提示语
			String msg = res.optString("msg");
			// A missing msg falls back to the same fixed text used for network errors.
			if (StringUtil.isEmpty(msg)) {
				msg = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
			}
			// Only the string code 1 counts as success; any other value, including a missing code
			// (which optString reads as an empty string), goes to onFailure.
			if (TextUtils.equals(code, "1")) {
				if (callback != null) {
					callback.onSuccess(res, msg);
				}
			} else {
				if (callback != null) {
					callback.onFailure(code, msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 应答无法解析
			if (callback != null && e instanceof JSONException) {
				callback.onExcetion("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
			}
		}
		// 结束
		if (callback != null) {
			callback.onFinish();
		}
	}

}
