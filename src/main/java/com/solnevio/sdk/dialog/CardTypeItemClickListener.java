/*
 * Row-tap handler for the card-type list in CertificationDialog. It selects the tapped type and
 * collapses the list.
 */
package com.solnevio.sdk.dialog;

import android.view.View;
import android.widget.AdapterView;

final class CardTypeItemClickListener implements AdapterView.OnItemClickListener {

    private CertificationDialog dialog;

    CardTypeItemClickListener(CertificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.typeView.setText(dialog.cardTypes.get(position).name);
        // bcId is the value CertificationTask receives when the form is submitted, so this line
        // decides what is sent.
        dialog.selectedCardId = dialog.cardTypes.get(position).bcId;
        dialog.cardTypeList.setVisibility(View.GONE);
        // It restores the "expand" arrow, matching the collapsed state that ExpandClickListener
        // expects.
        dialog.expandView.setImageResource(com.solnevio.sdk.utils.ResourceUtils.getDrawableId(
                dialog.context, "pj_expand_large_holo_light"));
    }

}
