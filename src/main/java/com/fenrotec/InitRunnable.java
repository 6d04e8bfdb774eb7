/*
 * Posted to the UI thread by QGManager.initializeSdk.
 */
package com.fenrotec;

import android.app.Activity;

import com.fenrotec.callback.QGCallBack;
import com.fenrotec.manager.InitManager;
import com.fenrotec.utils.ResourceHelper;

public final class InitRunnable implements Runnable {

    public final Activity activity;
    public final String appId;
    public final QGCallBack callBack;

    public InitRunnable(Activity activity, String appId, QGCallBack callBack) {
        this.activity = activity;
        this.appId = appId;
        this.callBack = callBack;
    }

    @Override
    public final void run() {
        // InitManager is only called when ResourceHelper reports a network; otherwise the callback
        // gets onFailed("net erro") at once and initialization is not attempted.
        if (ResourceHelper.isNetworkAvailable(activity)) {
            InitManager.getInstance().init(activity, appId, callBack);
        } else {
            callBack.onFailed("net erro");
        }
    }

}
