/*
 * Close-button handler for AdPopDialog that records when the checkbox is ticked, then closes the
 * popup.
 */
package com.solnevio.sdk.dialog;

import android.view.View;

final class ConfirmCloseListener implements View.OnClickListener {

    private AdPopDialog dialog;

    ConfirmCloseListener(AdPopDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.checkBox.isChecked()) {
            dialog.recordApi.record(dialog.adPop.id, 5, 1);
        }
        dialog.dismiss();
    }

}
