/*
 * Posted to the UI thread by QGManager.slienceLogin; run passes the activity and callback
 * unchanged to LoginManager's slienceLogin.
 */
package com.fenrotec;

import android.app.Activity;

import com.fenrotec.callback.QGCallBack;
import com.fenrotec.manager.LoginManager;

public final class SilentLoginRunnable implements Runnable {

    public final Activity activity;
    public final QGCallBack qgNotifier;

    public SilentLoginRunnable(Activity activity, QGCallBack qgNotifier) {
        this.activity = activity;
        this.qgNotifier = qgNotifier;
    }

    @Override
    public final void run() {
        LoginManager.getInstance().slienceLogin(this.activity, this.qgNotifier);
    }

}
