package com.solnevio.sdk.dialog;

import android.view.View;

/**
 * Quick register: logs in as a new guest account.
 */
final class QuickRegisterClickListener implements View.OnClickListener {

    private MainDialog dialog;

    QuickRegisterClickListener(MainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A guest login sends no name and no password, and LoginTask keeps the password the server
        // returns.
        dialog.loginAsGuestOrUser(true, null, null);
    }

}
