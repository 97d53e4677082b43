/*
 * Connects the login HTTP call to its LoginTask, reading the task's package-visible context and
 * dialog to show progress and messages.
 */
package com.solnevio.sdk.task;

import com.solnevio.sdk.dialog.LoadingDialog;
import com.solnevio.sdk.http.HttpCallback;
import com.solnevio.sdk.utils.AccountUtils;

import org.json.JSONObject;

/**
 * 登录请求期间显示加载框，失败时提示服务器的消息
 */
final class LoginCallback extends HttpCallback {
	private LoginTask task;

	LoginCallback(LoginTask task) {
		this.task = task;
	}

	@Override
	public void onStart() {
		// The loading dialog is shown when the request starts and closed through
		// dismissProgressDialog in onFinish.
		task.dialog.attachDialog(new LoadingDialog(task.context, "正在登录…")).show();
	}

	@Override
	public void onSuccess(JSONObject result, String msg) {
		task.onLoginResult(result);
	}

	@Override
	public void onFailure(String errorNo, String strMsg) {
		// A failed login only shows a message and leaves MainDialog open. Only onSuccess leads on
		// to finish, which dismisses it.
		AccountUtils.showMessage(strMsg);
	}

	@Override
	public void onExcetion(String msg) {
		AccountUtils.showMessage(msg);
	}

	@Override
	public void onFinish() {
		task.dialog.dismissProgressDialog();
	}
}
