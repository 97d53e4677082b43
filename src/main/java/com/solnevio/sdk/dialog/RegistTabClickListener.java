package com.solnevio.sdk.dialog;

import android.view.View;

/**
 * Shows the register layout and hides the login and recommend layouts.
 */
final class RegistTabClickListener implements View.OnClickListener {

    private MainDialog dialog;

    RegistTabClickListener(MainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This keeps the same one-visible rule as the login tab, showing only the register layout.
        dialog.loginLayout.setVisibility(View.GONE);
        dialog.registLayout.setVisibility(View.VISIBLE);
        dialog.recommendLayout.setVisibility(View.GONE);
    }

}
