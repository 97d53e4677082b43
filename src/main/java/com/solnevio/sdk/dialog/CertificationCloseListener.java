/*
 * Close-button handler for a cancelable CertificationDialog. Closing counts as success for the
 * caller's listener.
 */
package com.solnevio.sdk.dialog;

import android.view.View;

final class CertificationCloseListener implements View.OnClickListener {

    private CertificationDialog dialog;

    CertificationCloseListener(CertificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onSuccess();
        }
    }

}
