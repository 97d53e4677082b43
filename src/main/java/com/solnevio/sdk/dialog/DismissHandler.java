/*
 * Handler that closes the AdPopDialog it holds when a message arrives; it is used for the timed
 * close in show().
 */
package com.solnevio.sdk.dialog;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {

    private AdPopDialog dialog;

    DismissHandler(AdPopDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * It does not check msg.what. Any message posted to this handler dismisses the dialog.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        dialog.dismiss();
    }
}
