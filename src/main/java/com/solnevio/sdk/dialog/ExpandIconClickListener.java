/*
 * Toggles MainDialog's saved-account userList. Any state other than VISIBLE, including INVISIBLE,
 * counts as hidden, so one tap makes the list VISIBLE.
 */
package com.solnevio.sdk.dialog;

import android.view.View;

/**
 * Shows or hides the saved-account list.
 */
final class ExpandIconClickListener implements View.OnClickListener {

    private MainDialog dialog;

    ExpandIconClickListener(MainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.userList.getVisibility() == View.VISIBLE) {
            dialog.userList.setVisibility(View.GONE);
        } else {
            dialog.userList.setVisibility(View.VISIBLE);
        }
    }

}
