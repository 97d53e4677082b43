package com.solnevio.sdk.dialog;

import android.view.View;

import com.solnevio.sdk.Consts;
import com.solnevio.sdk.utils.AccountUtils;
import com.solnevio.sdk.utils.StringUtil;

/**
 * Login button. The placeholder Consts.LOGINED_DEFAULT_PASSWORD stands for the saved password,
 * and the remember checkbox decides whether the password is kept after the login.
 */
final class LoginEntryClickListener implements View.OnClickListener {

    private MainDialog dialog;

    LoginEntryClickListener(MainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String username = dialog.usernameInput.getText().toString().trim();
        // Both inputs are trimmed, so a value made only of spaces counts as empty.
        String password = dialog.passwordInput.getText().toString().trim();
        if (StringUtil.isEmpty(username)) {
            AccountUtils.showToast("请输入用户名");
        } else if (StringUtil.isEmpty(password)) {
            AccountUtils.showToast("请输入密码");
        } else {
            // The placeholder is replaced by the saved password of the name now typed, even if the
            // name was edited after an account was picked.
            if (Consts.LOGINED_DEFAULT_PASSWORD.equals(password)) {
                password = AccountUtils.getPassword(username);
            }
            // The checkbox state is stored globally before the login so that LoginTask.finish can
            // decide whether to keep the password.
            Consts.IS_REMEMBER_PASSWORD = dialog.rememberCheckBox.isChecked();
            dialog.loginAsGuestOrUser(false, username, password);
        }
    }

}
