/*
 * Click handler for one third-party login entry. It opens that entry's page in H5WebViewActivity.
 */
package com.solnevio.sdk.dialog;

import android.content.Intent;
import android.view.View;

import com.solnevio.sdk.H5WebViewActivity;
import com.solnevio.sdk.bean.ConfigurationBean;

final class ThirdPartyLoginListener implements View.OnClickListener {

    private MainDialog dialog;

    private ConfigurationBean.ThridPartInfo info;

    ThirdPartyLoginListener(MainDialog dialog, ConfigurationBean.ThridPartInfo info) {
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(dialog.context, H5WebViewActivity.class);
        // The page URL and title come from the configured entry, and url_type 6 sets these pages
        // apart from the url_type 5 pages.
        intent.putExtra("url", info.url);
        intent.putExtra("params", "?");
        intent.putExtra("url_type", 6);
        intent.putExtra("title", info.name);
        // NEW_TASK lets the activity start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialog.context.startActivity(intent);
    }

}
