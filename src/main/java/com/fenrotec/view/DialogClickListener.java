/*
 * Receives presses of a CommonDialog's left and right buttons; the dialog stays open unless the
 * listener dismisses it.
 */
package com.fenrotec.view;

/**
 * The two buttons of a CommonDialog.
 */
public interface DialogClickListener {

    void onLeftClick();

    void onRightClick();

}
