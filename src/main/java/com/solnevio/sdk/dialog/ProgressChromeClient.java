/*
 * Shows or hides the dialog's recommendProgress view according to WebView load progress.
 */
package com.solnevio.sdk.dialog;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {

	private MainDialog dialog;
	
	ProgressChromeClient(MainDialog dialog)
	{
		this.dialog = dialog;
	}
	

		  @Override
	      public final void onProgressChanged(WebView view, int newProgress) {  
	    	   super.onProgressChanged(view, newProgress);  
	    	   // Progress runs from 0 to 100, so a value of 40 keeps the indicator visible and
	    	   // only 100 hides it.
	    	   if (newProgress == 100) { 
	    		   dialog.recommendProgress.setVisibility(View.GONE);
	          }else {
	        	  dialog.recommendProgress.setVisibility(View.VISIBLE);
	          }
	    	}  
	
	
	

}
