/*
 * Shows a web page in a WebView built in code, with JavaScript on and links kept inside the view,
 * and sets the title from the extras.
 */
package com.solnevio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 应用内网页，extras：url、params、url_type、title；url_type 6 为第三方登录页
 */
public class H5WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setTitle(intent.getStringExtra("title"));
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		// The pjsdk bridge is added only for url_type 6; other pages get no bridge.
		if (intent.getIntExtra("url_type", 0) == 6) {
			webView.addJavascriptInterface(new ThirdLoginInterface(), "pjsdk");
		}
		setContentView(webView);
		// Joined as plain strings, so a missing params extra appends the text "null".
		webView.loadUrl(intent.getStringExtra("url") + intent.getStringExtra("params"));
	}

	/**
	 * 第三方登录页登录成功后调用 pjsdk.thirdLogin(username, token)，由登录框用 token 登录
	 */
	final class ThirdLoginInterface {
		/**
		 * The WebView calls this on a background thread. The result is sent as a broadcast so that
		 * a receiver registered for DO_THIRD_LOGIN gets it, and finish then closes the page.
		 */
		@JavascriptInterface
		public void thirdLogin(String username, String token) {
			Intent intent = new Intent(Consts.DO_THIRD_LOGIN);
			intent.putExtra("username", username);
			intent.putExtra("token", token);
			sendBroadcast(intent);
			finish();
		}
	}
}
