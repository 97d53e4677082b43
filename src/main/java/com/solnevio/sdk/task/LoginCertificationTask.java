/*
 * Runs when the login reply carries data.realname. It builds the document-type list from that
 * object and opens CertificationDialog with a CertificationForwarder holding this task, the user
 * and the reply. handleCertified sends the flow back to LoginTask.finish.
 */
package com.solnevio.sdk.task;

import com.solnevio.sdk.bean.CardType;
import com.solnevio.sdk.bean.UserBean;
import com.solnevio.sdk.dialog.CertificationDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 登录应答要求实名认证时打开认证框；force 为 0 时可以跳过
 */
final class LoginCertificationTask {
	LoginTask parent;
	private UserBean user;
	private JSONObject result;

	LoginCertificationTask(LoginTask parent, UserBean user, JSONObject result) {
		this.parent = parent;
		this.user = user;
		this.result = result;
	}

	void start() {
		// LoginTask creates this task only after finding a non-null data.realname, so neither
		// lookup returns null here.
		JSONObject realname = result.optJSONObject("data").optJSONObject("realname");
		ArrayList<CardType> cardTypes = new ArrayList<CardType>();
		JSONArray types = realname.optJSONArray("cardTypes");
		// A missing cardTypes array gives an empty list. A missing name or bcId reads as "".
		for (int i = 0; types != null && i < types.length(); i++) {
			CardType cardType = new CardType();
			cardType.name = types.optJSONObject(i).optString("name");
			cardType.bcId = types.optJSONObject(i).optString("bcId");
			cardTypes.add(cardType);
		}
		// The boolean is true when force is 0 or absent, since optInt defaults to 0; force 1 gives
		// false.
		new CertificationDialog(parent.context, realname.optInt("force") == 0, cardTypes,
				new CertificationForwarder(this, user, result)).show();
	}

	/**
	 * 认证通过（或跳过）后按未要求认证的登录完成
	 */
	void handleCertified(UserBean user, JSONObject result) {
		parent.finish(user, result);
	}
}
