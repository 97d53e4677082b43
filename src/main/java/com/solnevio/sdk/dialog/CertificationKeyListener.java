/*
 * Back-key handler for CertificationDialog that reports the outcome to the listener and closes the
 * form.
 */
package com.solnevio.sdk.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.solnevio.sdk.utils.AccountUtils;

final class CertificationKeyListener implements DialogInterface.OnKeyListener {

    private CertificationDialog dialog;

    CertificationKeyListener(CertificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A cancelable form reports success when backed out of. A mandatory one shows the
                // toast "必须实名认证后才能进入游戏" and reports onFail with an empty message.
                if (this.dialog.cancelable) {
                    if (this.dialog.listener != null) {
                        this.dialog.listener.onSuccess();
                    }
                } else {
                    AccountUtils.showToast("必须实名认证后才能进入游戏");
                    if (this.dialog.listener != null) {
                        this.dialog.listener.onFail("");
                    }
                }
                // The dialog closes on back in both cases. The method still returns false, so the
                // key also goes on to the default handling.
                this.dialog.dismiss();
                break;
        }
        return result;
    }

}
