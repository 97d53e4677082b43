/*
 * Starts H5WebViewActivity through an Intent built from dialog.context, passing the find-password
 * URL and a title as extras.
 */
package com.solnevio.sdk.dialog;

import android.content.Intent;
import android.view.View;

import com.solnevio.sdk.H5WebViewActivity;
import com.solnevio.sdk.http.ApiUrls;

/**
 * Opens the find-password page inside the app.
 */
final class ForgetClickListener implements View.OnClickListener {

    private MainDialog dialog;

    ForgetClickListener(MainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(dialog.context, H5WebViewActivity.class);
        intent.putExtra("url", ApiUrls.findPasswordUrl);
        intent.putExtra("params", "?");
        intent.putExtra("url_type", 5);
        intent.putExtra("title", "找回密码");
        // Needed because dialog.context need not be an Activity, and starting an activity from a
        // non-Activity context without NEW_TASK throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialog.context.startActivity(intent);
    }

}
