/*
 * Creates a server order for the signed-in UID and pays it at once, reporting the outcome through
 * the callback; the last SDK order ID stays readable.
 */
package com.fenrotec.manager;

import android.app.Activity;

import com.fenrotec.QGManager;
import com.fenrotec.callback.QGCallBack;
import com.fenrotec.entity.QGOrderInfo;
import com.fenrotec.entity.QGRoleInfo;
import com.fenrotec.server.SdkServer;

/**
 * Hands each order to the billing service and reports whether it was paid.
 */
public class QGPayManager {

    private static final QGPayManager instance = new QGPayManager();

    /** The SDK order ID of the last order. */
    private String orderID = "";

    public static QGPayManager getInstance() {
        return instance;
    }

    public String getOrderID() {
        return orderID;
    }

    public void showPayView(Activity activity, QGRoleInfo roleInfo, QGOrderInfo orderInfo, QGCallBack callBack) {
        // Replaced on every attempt, paid or not, so getOrderID gives the newest one; the pay test
        // sees a new ID after each order.
        orderID = SdkServer.createOrder(QGManager.getUID(), roleInfo, orderInfo);
        if (SdkServer.pay(orderID)) {
            callBack.onSuccess();
        } else {
            callBack.onFailed("支付未完成");
        }
    }

}
