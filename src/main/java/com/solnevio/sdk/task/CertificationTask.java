/*
 * Sends the name, ID number and chosen card type to the real-name endpoint and reports the outcome
 * to a CertificationListener. Both server refusals and request exceptions end in onFail.
 */
package com.solnevio.sdk.task;

import com.solnevio.sdk.dialog.CertificationDialog;
import com.solnevio.sdk.http.ApiUrls;
import com.solnevio.sdk.http.HttpCallback;
import com.solnevio.sdk.http.HttpClient;
import com.solnevio.sdk.listener.CertificationListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交实名信息：服务器通过回调 onSuccess，否则 onFail(服务器的消息)
 */
public class CertificationTask {
	private String cardId;
	private String name;
	private String idcard;
	private CertificationListener listener;

	public CertificationTask(String cardId, String name, String idcard, CertificationListener listener, CertificationDialog dialog) {
		this.cardId = cardId;
		this.name = name;
		this.idcard = idcard;
		this.listener = listener;
	}

	public void execute() {
		// The request field names differ from this class's fields: cardId is sent as cardType.
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", name);
		params.put("idcard", idcard);
		params.put("cardType", cardId);
		HttpClient.request(ApiUrls.realnameUrl, params, new HttpCallback() {
			@Override
			public void onSuccess(JSONObject result, String msg) {
				// A null listener is allowed; in that case the outcome is simply dropped.
				if (listener != null) {
					listener.onSuccess();
				}
			}

			@Override
			public void onFailure(String errorNo, String strMsg) {
				// Server refusals reuse the exception path, so the listener gets one onFail
				// whether the server refused or the request failed, carrying the server's message
				// or the exception text.
				onExcetion(strMsg);
			}

			@Override
			public void onExcetion(String msg) {
				if (listener != null) {
					listener.onFail(msg);
				}
			}
		});
	}
}
