/*
 * Records the activity and app ID at init. Also answers, by an OAID lookup, whether the server
 * already holds an account for this device.
 */
package com.fenrotec.manager;

import android.app.Activity;

import com.fenrotec.callback.QGCallBack;
import com.fenrotec.constant.SdkConstants;
import com.fenrotec.server.SdkServer;

public class InitManager {

    private static final InitManager instance = new InitManager();

    /** The activity that initialised the SDK; the float is shown over it. */
    private Activity activity;

    public static InitManager getInstance() {
        return instance;
    }

    /**
     * Null until init runs; QGFloatViewManager reads it to place the float.
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * Records appId as the product code.
     */
    public void init(Activity activity, String appId, QGCallBack callBack) {
        // Nothing is checked; onSuccess follows at once within the same call.
        this.activity = activity;
        SdkConstants.PRODUCT_CODE = appId;
        callBack.onSuccess();
    }

    /**
     * onSuccess when the server holds an account for this device.
     */
    public void getDeviceBindAccountResult(Activity activity, QGCallBack callBack) {
        // Only looks up, like slienceLogin, so no account is ever made here.
        if (SdkServer.find(SdkConstants.OAID) != null) {
            callBack.onSuccess();
        } else {
            callBack.onFailed("no account for this device");
        }
    }

}
