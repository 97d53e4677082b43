/*
 * Register-form submit handler for MainDialog. It checks the fields in a fixed order and shows the
 * toast for the first check that fails.
 */
package com.solnevio.sdk.dialog;

import android.text.TextUtils;
import android.view.View;

import com.solnevio.sdk.utils.AccountUtils;
import com.solnevio.sdk.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RegisterSubmitListener implements View.OnClickListener {

    private MainDialog dialog;

    RegisterSubmitListener(MainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // All three fields are trimmed, so leading and trailing spaces do not count toward the
        // lengths.
        String username = dialog.registUsernameInput.getText().toString().trim();
        String password = dialog.registPasswordInput.getText().toString().trim();
        String rePassWord = dialog.registRePasswordInput.getText().toString().trim();
        boolean isUsernameOK = false;
        boolean isPasswordOK = false;
        // The username must be 6 to 15 characters long. For example, "ab_12" has 5 characters and
        // fails here.
        isUsernameOK = !StringUtil.isEmpty(username)
                && (username.length()  >= 6) && (username.length() <= 15);
        if (!isUsernameOK) {
            AccountUtils.showToast("请输入6-15位用户名");
        } else {
            // matches() tests the whole string, so every character must be a letter, a digit, a
            // comma, an underscore, @, a dot or a hyphen.
            Pattern pattern = Pattern.compile("[A-Za-z0-9,_@\\.-]+");
            Matcher matcher = pattern.matcher(username);
            if (!matcher.matches()) {
                AccountUtils.showToast("账号包含不合法字符");
            } else {
                // The password must be 6 to 30 characters, made only of ASCII letters and digits.
                isPasswordOK = !StringUtil.isEmpty(password)
                        && (password.length() >= 6)
                        && (password.length() <= 30);
                if (!isPasswordOK) {
                    AccountUtils.showToast("请输入6-30位密码");
                } else {
                    pattern = Pattern.compile("[A-Za-z0-9]+");
                    matcher = pattern.matcher(password);
                    if (!matcher.matches()) {
                        AccountUtils.showToast("密码不能包含特殊字符");
                    } else if (!TextUtils.equals(rePassWord, password)) {
                        AccountUtils.showToast("两次输入的密码不一致");
                    } else if (!dialog.agreementCheckBox.isChecked()) {
                        AccountUtils.showToast("必须接受用户协议");
                    } else {
                        // A successful registration logs in with the new credentials.
                        dialog.register(username, password);
                    }
                }
            }
        }
    }

}
