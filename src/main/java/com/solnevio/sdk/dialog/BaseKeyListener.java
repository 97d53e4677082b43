/*
 * Default key handler installed by BaseDialog that closes the dialog on the back or home key.
 */
package com.solnevio.sdk.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BaseKeyListener implements DialogInterface.OnKeyListener {

    private BaseDialog dialog;

    BaseKeyListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                this.dialog.dismiss();
                break;
        }
        // It returns false, so the key still reaches the dialog's default handling after
        // dismiss().
        return false;
    }

}
