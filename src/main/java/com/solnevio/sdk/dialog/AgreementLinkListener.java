/*
 * Click handler on MainDialog's user-agreement link that opens the agreement page in
 * H5WebViewActivity.
 */
package com.solnevio.sdk.dialog;

import android.content.Intent;
import android.view.View;

import com.solnevio.sdk.H5WebViewActivity;

final class AgreementLinkListener implements View.OnClickListener {

    private MainDialog dialog;

    AgreementLinkListener(MainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The extras carry the page URL, a "?" params string, url_type 5 and the title "用户协议".
        Intent intent = new Intent(dialog.context, H5WebViewActivity.class);
        intent.putExtra("url", "http://ng.sdk.example/pages/agreement.htm");
        intent.putExtra("params", "?"); 
        intent.putExtra("url_type", 5);
        intent.putExtra("title", "用户协议");
        // NEW_TASK is needed because dialog.context need not be an Activity, and starting an
        // activity from a non-Activity context requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialog.context.startActivity(intent);
    }

}
