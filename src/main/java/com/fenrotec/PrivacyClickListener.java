/*
 * Buttons of the privacy dialog. The left (refuse) one ends the process with System.exit(0)
 * without dismissing the dialog. The right (accept) one dismisses it, then calls agreeAgreement to
 * save consent and start initialization.
 */
package com.fenrotec;

import com.fenrotec.view.CommonDialog;
import com.fenrotec.view.DialogClickListener;

public final class PrivacyClickListener implements DialogClickListener {

    public final PrivacyChoice callback;
    public final CommonDialog dialog;

    public PrivacyClickListener(PrivacyAgreement callback, PrivacyDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onLeftClick() {
        if (callback != null) {
            // 拒绝隐私政策：退出应用
            System.exit(0);
        }
    }

    @Override
    public final void onRightClick() {
        dialog.dismiss();
        if (callback != null) {
            ((PrivacyAgreement) callback).agreeAgreement();
        }
    }

}
