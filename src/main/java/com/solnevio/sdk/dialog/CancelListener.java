/*
 * Cancel handler installed by BaseDialog: any cancel ends in dismiss() on the same dialog.
 */
package com.solnevio.sdk.dialog;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {

    private BaseDialog dialog;

    CancelListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
    }

}
