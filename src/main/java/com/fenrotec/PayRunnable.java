/*
 * Posted to the UI thread by QGManager.pay only once a userInfo entry exists in DataManager; run
 * hands the role, order and callback unchanged to QGPayManager.showPayView on that thread.
 */
package com.fenrotec;

import android.app.Activity;

import com.fenrotec.callback.QGCallBack;
import com.fenrotec.entity.QGOrderInfo;
import com.fenrotec.entity.QGRoleInfo;
import com.fenrotec.manager.QGPayManager;

public final class PayRunnable implements Runnable {

    public final Activity activity;
    public final QGRoleInfo roleInfo;
    public final QGOrderInfo orderInfo;
    public final QGCallBack qgNotifier;

    public PayRunnable(Activity activity, QGRoleInfo roleInfo, QGOrderInfo orderInfo, QGCallBack qgNotifier) {
        this.activity = activity;
        this.roleInfo = roleInfo;
        this.orderInfo = orderInfo;
        this.qgNotifier = qgNotifier;
    }

    @Override
    public final void run() {
        QGPayManager.getInstance().showPayView(this.activity, this.roleInfo, this.orderInfo, this.qgNotifier);
    }

}
