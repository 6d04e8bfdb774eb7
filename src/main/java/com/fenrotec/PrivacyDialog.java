/*
 * Privacy consent dialog built in QGManager.init, passing its texts to CommonDialog with null as
 * the second argument; onDismiss is empty.
 */
package com.fenrotec;

import android.content.Context;

import com.fenrotec.view.CommonDialog;

public final class PrivacyDialog extends CommonDialog {

    public PrivacyDialog(Context context, String title, String desc, String leftText, String rightText) {
        super(context, null, title, desc, leftText, rightText);
    }

    @Override
    public final void onDismiss() {

    }

}
