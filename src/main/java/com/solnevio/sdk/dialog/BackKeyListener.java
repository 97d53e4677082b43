/*
 * Back-key handler for MainDialog that closes the dialog and reports a cancelled login.
 */
package com.solnevio.sdk.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {

    private MainDialog dialog;

    BackKeyListener(MainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the back key is consumed (true). Every other key returns false and keeps the
        // default handling.
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                result = true;
                this.dialog.dismiss();
                // onCancel runs after dismiss(), and only when a login listener was set.
                if (this.dialog.loginListener != null) {
                    this.dialog.loginListener.onCancel();
                }
                break;
        }
        return result;
    }

}
