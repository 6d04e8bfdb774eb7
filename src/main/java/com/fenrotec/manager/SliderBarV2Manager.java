/*
 * Holds at most one user-centre activity: a new one replaces the reference, and closing finishes
 * it and forgets it.
 */
package com.fenrotec.manager;

import android.app.Activity;
import android.content.Context;

/**
 * Keeps the open user centre so that QGManager.closeUserCenter can close it.
 */
public class SliderBarV2Manager {

    private static final SliderBarV2Manager instance = new SliderBarV2Manager();

    private Activity sliderBar;

    public static SliderBarV2Manager getInstance(Context context) {
        return instance;
    }

    public void setSliderBar(Activity sliderBar) {
        this.sliderBar = sliderBar;
    }

    public void destorySliderBar() {
        if (sliderBar != null) {
            sliderBar.finish();
            // Cleared after finish, so a second close does nothing, as the user-centre test
            // checks.
            sliderBar = null;
        }
    }

}
