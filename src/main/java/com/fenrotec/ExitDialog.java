/*
 * Exit confirmation that passes its four texts to CommonDialog with null as the second argument;
 * its empty onDismiss adds no step on close.
 */
package com.fenrotec;

import android.content.Context;

import com.fenrotec.view.CommonDialog;

public final class ExitDialog extends CommonDialog {

    public ExitDialog(Context context, String title, String desc, String leftText, String rightText) {
        super(context, null, title, desc, leftText, rightText);
    }

    @Override
    public final void onDismiss() {

    }

}
