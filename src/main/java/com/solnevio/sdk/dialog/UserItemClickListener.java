/*
 * Fills the login form from the tapped saved account and then collapses the dropdown.
 */
package com.solnevio.sdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.solnevio.sdk.Consts;
import com.solnevio.sdk.utils.AccountUtils;

/**
 * Picks a saved account: fills its name, and the password placeholder when its password is saved.
 */
final class UserItemClickListener implements AdapterView.OnItemClickListener {

    private MainDialog dialog;

    UserItemClickListener(MainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes dialog.accountList directly, so the list's adapter must present
        // accounts in that same order.
        String name = dialog.accountList.get(position);
        dialog.usernameInput.setText(name);
        // An empty or missing password clears the field. Otherwise the field gets the marker
        // value, which LoginEntryClickListener replaces with the stored password at login, so the
        // real password never appears in the field.
        if (TextUtils.isEmpty(AccountUtils.getPassword(name))) {
            dialog.passwordInput.setText("");
        } else {
            dialog.passwordInput.setText(Consts.LOGINED_DEFAULT_PASSWORD);
        }
        dialog.userList.setVisibility(View.GONE);
    }

}
