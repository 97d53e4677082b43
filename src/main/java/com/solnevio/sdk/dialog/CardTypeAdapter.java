/*
 * List adapter that shows the names of CertificationDialog's card types in its drop-down list.
 */
package com.solnevio.sdk.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnevio.sdk.bean.CardType;

final class CardTypeAdapter extends BaseAdapter {

    private CertificationDialog dialog;

    CardTypeAdapter(CertificationDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // It reads the dialog's cardTypes list directly, so the count follows that list's current
        // contents.
        return dialog.cardTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return getCardType(position);
    }

    private CardType getCardType(int position) {
        return dialog.cardTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardType cardType = getCardType(position);
        // A new row is inflated for every call with no parent. The item layout's root must be a
        // TextView for this cast to succeed.
        TextView itemView = (TextView) dialog.getLayoutInflater().inflate(
                com.solnevio.sdk.utils.ResourceUtils.getLayoutId(dialog.context,
                        "pj_adapter_account_choose_item"), null);
        itemView.setText(cardType.name);
        return itemView;
    }

}
