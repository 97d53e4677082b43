/*
 * Switches MainDialog to the recommend tab by hiding the login and register layouts and showing
 * the recommend layout, then loads wapIndexUrl.
 */
package com.solnevio.sdk.dialog;

import android.view.View;

import com.solnevio.sdk.http.ApiUrls;

/**
 * Shows the recommend layout and loads the recommend page into its WebView.
 */
final class RecommendTabClickListener implements View.OnClickListener {

    private MainDialog dialog;

    RecommendTabClickListener(MainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.loginLayout.setVisibility(View.GONE);
        dialog.registLayout.setVisibility(View.GONE);
        dialog.recommendLayout.setVisibility(View.VISIBLE);
        // The progress view is made visible before each load, so every tap on the tab restarts the
        // page load with the indicator showing.
        dialog.recommendProgress.setVisibility(View.VISIBLE);
        dialog.recommendWebView.loadUrl(ApiUrls.wapIndexUrl);
    }

}
