package com.fenrotec;

import android.content.Context;

import com.fenrotec.view.CommonDialog;

/**
 * Confirmation shown after back is pressed on the privacy dialog.
 */
public final class ExitDialog extends CommonDialog {

    public ExitDialog(Context context, String title, String desc, String clickExit, String clickName) {
        super(context, null, title, desc, clickExit, clickName);
    }

    /**
     * Nothing to release on dismiss.
     */
    @Override
    public final void onDismiss() {

    }

}
