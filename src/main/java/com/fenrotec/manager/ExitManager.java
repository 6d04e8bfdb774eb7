/*
 * Builds the exit dialog from four privacy_exit_dialog_ strings, hides its close control and wires
 * the two buttons. The result reaches the caller only through onSuccess.
 */
package com.fenrotec.manager;

import android.app.Activity;

import com.fenrotec.ExitDialog;
import com.fenrotec.callback.QGCallBack;
import com.fenrotec.utils.ResourceHelper;
import com.fenrotec.view.DialogClickListener;

/**
 * The game's exit confirmation: confirm (left) calls onSuccess, cancel (right) only closes it.
 */
public class ExitManager {

    private static final ExitManager instance = new ExitManager();

    public static ExitManager getInstance() {
        return instance;
    }

    public void exit(Activity activity, final QGCallBack callBack) {
        // Each name is this prefix plus title, message, confirm or cancel, e.g.
        // "R.string.privacy_exit_dialog_title".
        String prefix = "R.string.privacy_exit_dialog_";
        final ExitDialog dialog = new ExitDialog(activity,
                activity.getString(ResourceHelper.getResourceId(activity, prefix + "title")),
                activity.getString(ResourceHelper.getResourceId(activity, prefix + "message")),
                activity.getString(ResourceHelper.getResourceId(activity, prefix + "confirm")),
                activity.getString(ResourceHelper.getResourceId(activity, prefix + "cancel")));
        // With close hidden, the two buttons are the only on-screen ways out. Cancel never calls
        // onFailed, so the caller hears nothing when the player stays.
        dialog.hideClose();
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onLeftClick() {
                // Dismissed before onSuccess, so the dialog is closed even if the callback ends
                // the process.
                dialog.dismiss();
                callBack.onSuccess();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
