/*
 * Clears the MainDialog's password input whenever the watched field's text is reported empty after
 * an edit; the other two TextWatcher callbacks do nothing.
 */
package com.solnevio.sdk.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.solnevio.sdk.utils.StringUtil;

final class ClearOnEmptyWatcher implements TextWatcher {

    private MainDialog dialog;

    ClearOnEmptyWatcher(MainDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String s = editable.toString();

        if (StringUtil.isEmpty(s)) {
            // Runs after every change, so emptying the watched field also empties the password
            // field.
            dialog.passwordInput.setText("");
        }
    }
}
