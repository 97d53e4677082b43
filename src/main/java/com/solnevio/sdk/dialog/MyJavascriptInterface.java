/*
 * Bridges page scripts in the recommendation WebView to native code: openDetail opens a URL in
 * H5WebViewActivity with fixed extras.
 */
package com.solnevio.sdk.dialog;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.solnevio.sdk.H5WebViewActivity;

public class MyJavascriptInterface {
  final MainDialog dialog;
    
    public MyJavascriptInterface(MainDialog dialog) {
     this.dialog = dialog;
    }

    @JavascriptInterface//javascript调用
    public void openDetail(String url)
    {
      Intent intent = new Intent(this.dialog.context, H5WebViewActivity.class);
      intent.putExtra("url", url);
      intent.putExtra("params", "?");
      intent.putExtra("url_type", 5);
      // Required because the dialog's context need not be an Activity, and starting an activity
      // from a non-Activity context needs a new task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("title", "推荐详情");
      dialog.context.startActivity(intent);
    }
  }
