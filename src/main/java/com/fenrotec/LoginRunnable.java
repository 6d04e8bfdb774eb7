/*
 * Carries the activity and callback to the UI thread for QGManager.login; run forwards both
 * unchanged to LoginManager's login.
 */
package com.fenrotec;

import android.app.Activity;

import com.fenrotec.callback.QGCallBack;
import com.fenrotec.manager.LoginManager;

public final class LoginRunnable implements Runnable {

    public final Activity activity;
    public final QGCallBack qgNotifier;

    public LoginRunnable(Activity activity, QGCallBack qgNotifier) {
        this.activity = activity;
        this.qgNotifier = qgNotifier;
    }

    @Override
    public final void run() {
        LoginManager.getInstance().login(this.activity, this.qgNotifier);
    }

}
