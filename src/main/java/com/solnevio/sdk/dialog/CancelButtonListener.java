/*
 * Cancel-button handler for MainDialog. It notifies the login listener before closing, so the
 * listener runs while the dialog is still open.
 */
package com.solnevio.sdk.dialog;

import android.view.View;

final class CancelButtonListener implements View.OnClickListener {

    private MainDialog dialog;

    CancelButtonListener(MainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.loginListener != null) {
            dialog.loginListener.onCancel();
        }
        dialog.dismiss();
    }

}
