/*
 * Buttons of the exit confirmation from BackKeyListener. The left one dismisses it and ends the
 * process with System.exit(0) when a callback is held. The right one only dismisses it, leaving
 * the privacy dialog beneath still open.
 */
package com.fenrotec;

import com.fenrotec.view.CommonDialog;
import com.fenrotec.view.DialogClickListener;

public final class ExitClickListener implements DialogClickListener {

    public final CommonDialog dialog;
    public final PrivacyChoice callback;

    public ExitClickListener(ExitDialog dialog, PrivacyAgreement callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onLeftClick() {
        dialog.dismiss();
        if (callback != null) {
            // 确认退出：退出应用
            System.exit(0);
        }
    }

    @Override
    public final void onRightClick() {
        dialog.dismiss();
    }

}
