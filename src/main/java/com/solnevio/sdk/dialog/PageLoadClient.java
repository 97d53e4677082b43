/*
 * Keeps link navigation inside the WebView and hides the dialog's recommendProgress view once a
 * page finishes loading.
 */
package com.solnevio.sdk.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageLoadClient extends WebViewClient{

	private MainDialog dialog;
	
	PageLoadClient(MainDialog dialog)
	{
		this.dialog = dialog;
	}
	
	 
	 @Override 
     public final boolean shouldOverrideUrlLoading(WebView view, String url) {  
      // Loading the URL in the same view and returning true keeps the platform from handing the
      // link to another app.
      view.loadUrl(url);
      return true; 
     }

     @Override 
     public final void onPageStarted(WebView view, String url, Bitmap favicon) {  
     	super.onPageStarted(view, url, favicon);
     } 

     @Override 
     public final void onPageFinished(WebView view, String url){
      super.onPageFinished(view, url);
      // Hides the indicator when loading completes, whatever progress was last reported.
      dialog.recommendProgress.setVisibility(View.GONE);
     }
	 
	 
}
