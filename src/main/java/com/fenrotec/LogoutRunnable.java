/*
 * Posted to the UI thread by QGManager.logout; run calls LoginManager's logout with the stored
 * activity.
 */
package com.fenrotec;

import android.app.Activity;

import com.fenrotec.manager.LoginManager;

public final class LogoutRunnable implements Runnable {

    public final Activity activity;

    public LogoutRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginManager.getInstance().logout(this.activity);
    }

}
