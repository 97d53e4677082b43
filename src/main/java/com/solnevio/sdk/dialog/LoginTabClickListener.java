package com.solnevio.sdk.dialog;

import android.view.View;

/**
 * Shows the login layout and hides the register and recommend layouts.
 */
final class LoginTabClickListener implements View.OnClickListener {

    private MainDialog dialog;

    LoginTabClickListener(MainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Exactly one of the three layouts stays visible, and the other tab listeners follow the
        // same rule.
        dialog.loginLayout.setVisibility(View.VISIBLE);
        dialog.registLayout.setVisibility(View.GONE);
        dialog.recommendLayout.setVisibility(View.GONE);
    }

}
