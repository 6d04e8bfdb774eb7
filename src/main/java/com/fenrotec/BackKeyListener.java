/*
 * Handles keys on the privacy consent dialog from QGManager.init by opening a non-cancelable exit
 * confirmation. Its texts are resolved by resource name through ResourceHelper. The
 * PrivacyAgreement it was given goes on to ExitClickListener, whose left button ends the process
 * and whose right one closes only the confirmation.
 */
package com.fenrotec;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.fenrotec.utils.ResourceHelper;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final Activity activity;
    public final PrivacyChoice callback;

    public BackKeyListener(Activity activity, PrivacyAgreement callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release acts, so one press opens one confirmation. Other keys and the key-down
        // return false and fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // 返回键：弹出退出确认框
            String title = activity.getString(ResourceHelper.getResourceId(activity, "R.string.privacy_exit_dialog_title"));
            String content = activity.getString(ResourceHelper.getResourceId(activity, "R.string.privacy_exit_dialog_message"));
            String confirm = activity.getString(ResourceHelper.getResourceId(activity, "R.string.privacy_exit_dialog_confirm"));
            String cancel = activity.getString(ResourceHelper.getResourceId(activity, "R.string.privacy_exit_dialog_cancel"));
            ExitDialog exitDialog = new ExitDialog(activity, title, content, confirm, cancel);
            exitDialog.hideClose();
            exitDialog.setCancelable(false);
            // The cast always succeeds because the constructor accepts only a PrivacyAgreement.
            ExitClickListener clickListener = new ExitClickListener(exitDialog, (PrivacyAgreement) callback);
            exitDialog.setClickListener(clickListener);
            exitDialog.show();
            return true; // 表示事件已被处理
        }
        return false; // 表示事件未被处理
    }

}
