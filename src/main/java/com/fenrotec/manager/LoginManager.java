/*
 * Signs in by the device OAID through SdkServer: login may make the account, while slienceLogin
 * only finds one. Both end in signIn, which stores a QGUserInfo and a QGUserExtraInfo in
 * DataManager and records the sign-in type. logout clears both keys and then runs the single
 * logout callback. setGameRoleInfo turns a QGRoleInfo into a JSON report for the signed-in UID.
 */
package com.fenrotec.manager;

import android.app.Activity;
import android.util.Log;

import com.fenrotec.QGManager;
import com.fenrotec.callback.QGCallBack;
import com.fenrotec.constant.SdkConstants;
import com.fenrotec.entity.QGRoleInfo;
import com.fenrotec.entity.QGUserExtraInfo;
import com.fenrotec.entity.QGUserInfo;
import com.fenrotec.server.SdkServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs the device in by its OAID and keeps the signed-in user in DataManager.
 */
public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    /**
     * One slot: setLogoutCallback replaces it, and null leaves logout silent.
     */
    private QGCallBack logoutCallback;
    /** How the current user signed in, "" when nobody is signed in. */
    private String loginType = "";

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * On the device's first sign-in the server makes its account.
     */
    public void login(Activity activity, QGCallBack callBack) {
        signIn(SdkServer.login(SdkConstants.OAID), "device", callBack);
    }

    /**
     * Signs in the device's existing account and never makes one.
     */
    public void slienceLogin(Activity activity, QGCallBack callBack) {
        // A missing account ends in onFailed and leaves any current sign-in untouched.
        SdkServer.Account account = SdkServer.find(SdkConstants.OAID);
        if (account == null) {
            callBack.onFailed("no account for this device");
            return;
        }
        signIn(account, "silent", callBack);
    }

    /**
     * Both keys are replaced together, so the user info and the bind flag come from the same
     * account.
     */
    private void signIn(SdkServer.Account account, String type, QGCallBack callBack) {
        QGUserInfo.UserData userData = new QGUserInfo.UserData(account.uid, account.userName, account.token, account.isGuest);
        DataManager.getInstance().setData("userInfo", new QGUserInfo(userData, account.authToken, account.age, account.checkRealName));
        // A bound phone, e.g. "13800000000", gives 1; a null phone gives 0.
        DataManager.getInstance().setData("userExtraInfo", new QGUserExtraInfo(account.phone == null ? 0 : 1));
        loginType = type;
        callBack.onSuccess();
    }

    /**
     * Clears the state and runs the callback even when nobody was signed in.
     */
    public void logout(Activity activity) {
        DataManager.getInstance().setData("userInfo", null);
        DataManager.getInstance().setData("userExtraInfo", null);
        loginType = "";
        if (logoutCallback != null) {
            logoutCallback.onSuccess();
        }
    }

    public void setLogoutCallback(QGCallBack callBack) {
        this.logoutCallback = callBack;
    }

    public String getLoginType() {
        return loginType;
    }

    /**
     * Reports the role to the server for the signed-in account.
     */
    public void setGameRoleInfo(Activity activity, QGRoleInfo roleInfo) {
        // org.json drops a key whose value is null, so role fields that were never set are left
        // out of the report.
        JSONObject report = new JSONObject();
        try {
            report.put("roleId", roleInfo.getRoleId());
            report.put("roleName", roleInfo.getRoleName());
            report.put("roleLevel", roleInfo.getRoleLevel());
            report.put("vipLevel", roleInfo.getVipLevel());
            report.put("serverName", roleInfo.getServerName());
            report.put("partyName", roleInfo.getPartyName());
            report.put("balance", roleInfo.getBalance());
            report.put("rolePower", roleInfo.getRolePower());
        } catch (JSONException e) {
            // put rejects only a null name or a non-finite number, and neither occurs with these
            // literal names and string values.
            throw new RuntimeException(e);
        }
        // A refused report, as when nobody is signed in, is only logged; the caller gets no
        // signal.
        if (!SdkServer.reportRole(QGManager.getUID(), report)) {
            Log.e("LoginManager", "setGameRoleInfo: not signed in");
        }
    }

}
