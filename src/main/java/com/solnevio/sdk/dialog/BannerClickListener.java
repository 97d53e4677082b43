/*
 * Banner tap handler for AdPopDialog that records the click, closes the popup and opens the ad
 * URL.
 */
package com.solnevio.sdk.dialog;

import android.content.Intent;
import android.view.View;

import com.solnevio.sdk.H5WebViewActivity;

final class BannerClickListener implements View.OnClickListener {

    private AdPopDialog dialog;

    BannerClickListener(AdPopDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The click is recorded as (id, 5, 1), the same arguments used when the show count reaches
        // 5.
        dialog.recordApi.record(dialog.adPop.id, 5, 1);
        dialog.dismiss();
        // The page opens with the ad's URL and title and url_type 5. NEW_TASK allows a
        // non-Activity context.
        Intent intent = new Intent(dialog.context, H5WebViewActivity.class);
        intent.putExtra("url", dialog.adPop.getUrl());
        intent.putExtra("params", "?");
        intent.putExtra("url_type", 5);
        intent.putExtra("title", dialog.adPop.title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialog.context.startActivity(intent);
    }

}
