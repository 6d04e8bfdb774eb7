package com.fenrotec;

import android.app.Activity;

import com.fenrotec.callback.QGCallBack;
import com.fenrotec.manager.InitManager;
import com.fenrotec.utils.ResourceHelper;

/**
 * Runs SDK init on the UI thread once a network is available.
 */
public final class InitRunnable implements Runnable {

    public final Activity activity;
    public final String appId;
    public final QGCallBack finalCallBack;

    public InitRunnable(Activity activity, String appId, QGCallBack finalCallBack) {
        this.activity = activity;
        this.appId = appId;
        this.finalCallBack = finalCallBack;
    }

    @Override
    public final void run() {
        if (ResourceHelper.isNetworkAvailable(activity)) {
            InitManager.getInstance().init(activity, appId, finalCallBack);
        } else {
            // With no network, InitManager is never called, and the caller gets "net erro".
            finalCallBack.onFailed("net erro");
        }
    }

}
