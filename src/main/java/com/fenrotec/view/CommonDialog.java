/*
 * Builds the shared two-button dialog in the constructor, so the layout, texts and listeners are
 * all set before show. The buttons read the listener field at click time, and close just
 * dismisses. Every dismissal, however it is caused, reaches the subclass's onDismiss.
 */
package com.fenrotec.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.fenrotec.utils.ResourceHelper;

/**
 * A dialog with a title, a message (R.id.qg_limited_msg), a close control and two buttons. The
 * content is set here, so that callers can look views up before show().
 */
public abstract class CommonDialog extends Dialog {

    /**
     * Read at click time, so a listener set after construction still receives clicks; null makes
     * both buttons do nothing.
     */
    private DialogClickListener clickListener;
    private final View close;

    public CommonDialog(Context context, DialogClickListener clickListener, String title, String desc, String leftText, String rightText) {
        super(context);
        this.clickListener = clickListener;
        // Must come before the view lookups below, which search this layout by name.
        setContentView(ResourceHelper.getResourceId(context, "R.layout.qg_common_dialog"));
        ((TextView) view("qg_dialog_title")).setText(title);
        ((TextView) view("qg_limited_msg")).setText(desc);
        TextView left = (TextView) view("qg_dialog_left");
        left.setText(leftText);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons never dismiss the dialog themselves; the listener must do it.
                if (CommonDialog.this.clickListener != null) {
                    CommonDialog.this.clickListener.onLeftClick();
                }
            }
        });
        TextView right = (TextView) view("qg_dialog_right");
        right.setText(rightText);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonDialog.this.clickListener != null) {
                    CommonDialog.this.clickListener.onRightClick();
                }
            }
        });
        close = view("qg_dialog_close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without calling either button method.
                dismiss();
            }
        });
        // A subclass that calls setOnDismissListener replaces this hook, and onDismiss then stops
        // running.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CommonDialog.this.onDismiss();
            }
        });
    }

    private View view(String name) {
        return findViewById(ResourceHelper.getResourceId(getContext(), "R.id." + name));
    }

    public void hideClose() {
        // Hides rather than removes, so the close view keeps its listener.
        close.setVisibility(View.GONE);
    }

    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Called when the dialog is dismissed.
     */
    public abstract void onDismiss();

}
