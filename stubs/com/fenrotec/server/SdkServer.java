/*
 * Stand-in for the SDK's sign-in and billing server, which is not rebuilt here. It keeps accounts
 * by device id in this process, takes role reports and phone numbers, and makes an order ID for
 * each order. Billing answers unpaid; only a test's own call may set paid.
 */
package com.fenrotec.server;

import com.fenrotec.entity.QGOrderInfo;
import com.fenrotec.entity.QGRoleInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class SdkServer {

    public static final class Account {
        public final String uid;
        public final String userName;
        public final String token = UUID.randomUUID().toString();
        public final String authToken = UUID.randomUUID().toString();
        public final int isGuest = 1;
        public final int age = 0;
        /** A guest has not passed the real-name check. */
        public final int checkRealName = 1;
        public String phone;
        public JSONObject role;

        Account(String uid) {
            this.uid = uid;
            this.userName = "guest" + uid;
        }
    }

    private static final Map<String, Account> byDevice = new HashMap<>();
    private static final Map<String, Account> byUid = new HashMap<>();
    private static final Map<String, QGOrderInfo> orders = new HashMap<>();
    private static int lastUid = 100000;
    private static int lastOrder = 0;
    /** Set only by a test's own call. */
    public static boolean paid = false;

    /**
     * The device's account, made on its first sign-in.
     */
    public static synchronized Account login(String deviceId) {
        Account account = byDevice.get(deviceId);
        if (account == null) {
            account = new Account(String.valueOf(++lastUid));
            byDevice.put(deviceId, account);
            byUid.put(account.uid, account);
        }
        return account;
    }

    public static synchronized Account find(String deviceId) {
        return byDevice.get(deviceId);
    }

    public static synchronized boolean reportRole(String uid, JSONObject role) {
        Account account = byUid.get(uid);
        if (account == null) {
            return false;
        }
        account.role = role;
        return true;
    }

    public static synchronized boolean bindPhone(String uid, String phone) {
        Account account = byUid.get(uid);
        if (account == null) {
            return false;
        }
        account.phone = phone;
        return true;
    }

    public static synchronized String createOrder(String uid, QGRoleInfo role, QGOrderInfo order) {
        String orderId = "SDK" + uid + "-" + (++lastOrder);
        orders.put(orderId, order);
        return orderId;
    }

    public static synchronized boolean pay(String orderId) {
        return orders.containsKey(orderId) && paid;
    }

}
