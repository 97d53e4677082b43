/*
 * Submit handler for CertificationDialog. It requires a non-empty name and ID number, then starts
 * CertificationTask.
 */
package com.solnevio.sdk.dialog;

import android.view.View;

import com.solnevio.sdk.task.CertificationTask;
import com.solnevio.sdk.utils.AccountUtils;

final class SubmitClickListener implements View.OnClickListener {

    private CertificationDialog dialog;

    SubmitClickListener(CertificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = dialog.nameEdit.getText().toString().trim();
        String idcard = dialog.idEdit.getText().toString().trim();
        // The values are compared after trimming, so fields holding only spaces count as empty.
        if ("".equals(name)) {
            AccountUtils.showToast("请输入正确的姓名");
        } else if ("".equals(idcard)) {
            AccountUtils.showToast("请输入证件号码");
        } else {
            // The task receives the selected card id, the name, the ID number, the dialog's
            // listener and the dialog. The dialog is dismissed once execute() returns.
            new CertificationTask(dialog.selectedCardId, name, idcard, dialog.listener,
                    dialog).execute();
            dialog.dismiss();
        }
    }

}
