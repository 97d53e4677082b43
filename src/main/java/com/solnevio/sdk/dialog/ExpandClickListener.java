/*
 * Expander tap handler for CertificationDialog. It toggles the card-type list and swaps the arrow
 * icon to match.
 */
package com.solnevio.sdk.dialog;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {

    private CertificationDialog dialog;

    ExpandClickListener(CertificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Visible: hide the list and show the "expand" icon. Hidden: show the "collapse" icon and
        // then the list.
        if (dialog.cardTypeList.getVisibility() == View.VISIBLE) {
            dialog.cardTypeList.setVisibility(View.GONE);
            dialog.expandView.setImageResource(com.solnevio.sdk.utils.ResourceUtils.getDrawableId(
                    dialog.context, "pj_expand_large_holo_light"));
        } else {
            dialog.expandView.setImageResource(com.solnevio.sdk.utils.ResourceUtils.getDrawableId(
                    dialog.context, "pj_collapse_large_holo_light"));
            dialog.cardTypeList.setVisibility(View.VISIBLE);
        }
    }

}
