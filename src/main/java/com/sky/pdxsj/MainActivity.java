/*
 * Hosts the Egret native game runtime inside an activity and bridges it to the QGManager SDK.
 * onCreate initializes the SDK first, and only its success callback creates and configures
 * EgretNativeAndroid, loads the game URL and registers the named interfaces the game calls. It
 * then shows a splash logo that stays until the engine reports the "running" state. Game calls
 * such as Login, Logout, OnUserInfoGet, Mai and launchTapTap are routed to SDK calls. Results go
 * back to the game through callExternalInterface under names like LoginCallBack, LogoutCallBack
 * and launchTapTapCB. nativeAndroid and isInit are set only by successful setup, and the lifecycle
 * and callback code checks them before using the engine.
 */
package com.sky.pdxsj;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenrotec.QGManager;
import com.fenrotec.callback.QGCallBack;
import com.fenrotec.entity.QGOrderInfo;
import com.fenrotec.entity.QGRoleInfo;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    private final String TAG = "MainActivity"; // 调试用
    /**
     * Stays null until SDK initialization succeeds, so SDK callbacks check it before calling into
     * the game.
     */
    private EgretNativeAndroid nativeAndroid = null;
    private boolean hasNotch = false;
    /**
     * Passed to QGManager.showFloat whenever the floating button is shown, after login and on
     * resume.
     */
    private final boolean showFloatRight = true;
    private ImageView splashImage = null;
    /**
     * Becomes true only at the very end of successful setup. If the GL check or engine
     * initialization fails, onPause and onResume skip engine and float handling.
     */
    private boolean isInit = false;
    private String ipAddress = "";
    private final String IP_API_URL = "http://ip-api.com/json/";

    private final String TAOBAO_IP_API = "https://ip.taobao.com/service/getIpInfo.php?ip=";
    /**
     * The logo is added after the engine view exists, so as a later FrameLayout child it is drawn
     * on top of the game until hidden.
     */
    private void addSplash(FrameLayout container) {
        // 创建ImageView
        splashImage = new ImageView(this);
        splashImage.setImageResource(R.drawable.logo);

        // 设置布局参数
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, // 自适应宽度
                FrameLayout.LayoutParams.WRAP_CONTENT, // 自适应高度
                Gravity.CENTER  // 居中显示
        );
        // 添加到容器
        container.addView(splashImage, params);
    }
    /**
     * 显示启动画面
     */
    private void showSplash() {
        // splashImage is null until addSplash runs, and the @onState handler that calls hideSplash
        // is registered before addSplash, so both helpers guard against null.
        if (splashImage != null) {
            splashImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏启动画面
     */
    private void hideSplash() {
        if (splashImage != null) {
            // GONE removes the logo from layout rather than just making it invisible.
            splashImage.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化SDK
        QGManager.init(this, "YOUR_QG_PRODUCT_CODE",new QGCallBack() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "init success" );
                nativeAndroid = new EgretNativeAndroid(MainActivity.this);
                // Returning here leaves isInit false and no content view set.
                if (!nativeAndroid.checkGlEsVersion()) {
                    Toast.makeText(MainActivity.this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
                    return;
                }
                nativeAndroid.config.showFPS = false;
                nativeAndroid.config.fpsLogTime = 30;
                nativeAndroid.config.disableNativeRender = false;
                nativeAndroid.config.clearCache = false;
                nativeAndroid.config.loadingTimeout = 0;
                nativeAndroid.config.immersiveMode = true;
                nativeAndroid.config.useCutout = true;
                // If loading the game URL fails, setup stops before interfaces are registered or
                // the view is shown.
                if (!nativeAndroid.initialize("https://game.example")) {
                    Log.i("MACMAC", "INIT NATIVE");
                    return;
                }
                // Interfaces are registered before the view is attached, so handlers such as
                // @onState already exist when the engine starts reporting.
                setExternalInterfaces();


                FrameLayout placeholder = nativeAndroid.getRootFrameLayout();

                // 添加启动图
                addSplash(placeholder);

                // 初始显示启动图
                showSplash();

                setContentView(placeholder);
                // Set last, so lifecycle handling starts only once the engine view is in place.
                isInit = true;
            }

            @Override
            public void onFailed(String msg) {

            }
        });
        // 设置注销回调
        QGManager.setLogoutCallback(new QGCallBack() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "logout native callback success");
                QGManager.hideFloat();
                if (nativeAndroid == null){
                    return;
                }
                nativeAndroid.callExternalInterface("LogoutCallBack","");
            }
            @Override
            public void onFailed(String msg) {
                Log.e(TAG, "logout native callback failed" );
            }
        });
    }

    //调用SDK的登录
    public void login(){
        // runOnUiThread makes the SDK login run on the main thread, whatever thread the game's
        // Login call arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QGManager.login(MainActivity.this, new QGCallBack() {
                    @Override
                    public void onSuccess() {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // The game receives {"accountId": <SDK user id>} through
                            // LoginCallBack.
                            jsonObject.put("accountId",QGManager.getUID());
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        //显示浮标
                        QGManager.showFloat(showFloatRight);
                        if (nativeAndroid == null) {
                            return;
                        }
                        nativeAndroid.callExternalInterface("LoginCallBack", jsonObject.toString());
                    }

                    //失败
                    @Override
                    public void onFailed(String msg) {

                    }
                });
            }
        });

    }

    /**
     * Expects a JSON object from the game's Mai call with RoleID, RoleLevel, RoleName, serverName,
     * vipLevel, Amount, Count, ExtrasParams, PayParam, OrderSubject and OrderID. Any missing key
     * throws a RuntimeException carrying the raw string, before QGManager.pay is reached.
     */
    public void pay(String str){
        Log.e(TAG, "pay " + str);
        QGOrderInfo orderInfo = new QGOrderInfo();
        QGRoleInfo roleInfo = new QGRoleInfo();
        try {
            JSONObject json = new JSONObject(str);
            String RoleID = json.getString("RoleID");
            String RoleLevel = json.getString("RoleLevel");
            String RoleName = json.getString("RoleName");
            String serverName = json.getString("serverName");
            String vipLevel = json.getString("vipLevel");

            roleInfo.setRoleId(RoleID);
            roleInfo.setRoleLevel(RoleLevel);
            roleInfo.setRoleName(RoleName);
            roleInfo.setServerName(serverName);
            roleInfo.setVipLevel(vipLevel);
            String Amount = json.getString("Amount");
            // getInt accepts a JSON number or a numeric string, so both 1 and "1" work, while
            // "one" throws.
            int Count = json.getInt("Count");
            String ExtrasParams = json.getString("ExtrasParams");
            String PayParam = json.getString("PayParam");
            String OrderSubject = json.getString("OrderSubject");
            String OrderID = json.getString("OrderID");

            orderInfo.setAmount(Amount);
            orderInfo.setCount(Count);
            orderInfo.setExtrasParams(ExtrasParams);
            orderInfo.setPayParam(PayParam);
            orderInfo.setOrderSubject(OrderSubject);
            orderInfo.setProductOrderId(OrderID);
            Log.i(TAG,"RoleID : " + RoleID +
                                        "\nRoleLevel : " + RoleLevel +
                                        "\nRoleName : " + RoleName +
                                        "\nserverName : " + serverName +
                                        "\nvipLevel : " + vipLevel +
                                        "\nAmount : " + Amount +
                                        "\nCount : " + json.getString("Count") +
                                        "\nExtrasParams : " + ExtrasParams +
                                        "\nPayParam : " + PayParam +
                                        "\nOrderSubject : " + OrderSubject +
                                        "\nOrderID : " + OrderID
                                        );
        } catch (JSONException e) {
            throw new RuntimeException("解析失败" + str, e);
        }

        // Success and failure are shown only as toasts; no result is sent back to the game.
        QGManager.pay(this, roleInfo, orderInfo, new QGCallBack() {
            @Override
            public void onSuccess() {
                //支付成功
                Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String msg) {
                //支付失败
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    // 获取用户信息  , 登录后接口
    public void setGameRoleInfo(String str) {
        // Reached from the game's OnUserInfoGet call. Keys here are lowercase camel case (roleId,
        // not RoleID as in pay), and several are renamed on the way: diamond becomes balance,
        // zoneName becomes serverName, vip becomes vipLevel and rating becomes rolePower.
        Log.e(TAG, "setGameRoleInfo run " + str);
        JSONObject json;
        try {
            json = new JSONObject(str);
        } catch (JSONException e) {
            // Malformed JSON and missing keys fail with different messages, and both throw instead
            // of returning.
            throw new RuntimeException("解析失败" + str, e);
        }
        String roleId;
        String roleName;
        String rating;
        String partyName;
        String roleLevel;
        String vip;
        String diamond;
        String zoneName;
        QGRoleInfo roleInfo = new QGRoleInfo();
        try {
             roleId = json.getString("roleId");
             roleName = json.getString("roleName");
             rating = json.getString("rating");
             partyName = json.getString("partyName");
             roleLevel = json.getString("roleLevel");
             vip = json.getString("vip");
             diamond = json.getString("diamond");
             zoneName = json.getString("zoneName");
        } catch (JSONException e) {
            throw new RuntimeException("用户信息获取失败", e);
        }
        roleInfo.setBalance(diamond);
        roleInfo.setPartyName(partyName);
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleLevel(roleLevel);
        roleInfo.setRoleName(roleName);
        roleInfo.setServerName(zoneName);
        roleInfo.setVipLevel(vip);
        roleInfo.setRolePower(rating);
        Log.i("MACMAC", "send send send send");
        // Role data goes to the SDK without a result callback.
        QGManager.setGameRoleInfo(this,roleInfo);
    }
    public String getDeviceIPAddress() {
        return "";
    }
    @Override
    protected void onPause() {
        super.onPause();
        Log.i("MACMAC", "onPause onPause onPause onPause");
        // Engine pause and float hiding happen only after full setup, since nativeAndroid may be
        // null or the view absent before that.
        if(isInit){
            Log.i("-----------------", "isInitisInitisInitisInitisInitisInitisInit");
            if(nativeAndroid!=null)
                nativeAndroid.pause();
            QGManager.hideFloat();  //隐藏浮标
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("MACMAC", "onResume onResume onResume onResume");
        if(isInit){
            Log.i("-----------------", "isInitisInitisInitisInitisInitisInitisInit");
            if(nativeAndroid!=null)
                nativeAndroid.resume();
            // The float is restored only when a user is logged in, mirroring where login shows it.
            if (!TextUtils.isEmpty(QGManager.getUID())) {
                QGManager.showFloat(showFloatRight);
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    //TapTap
        public void launchTapTap(String str){
            Log.d(TAG, "run launch taptap : " + str);
        // Both outcomes report to the game under the same name launchTapTapCB: the literal
        // "success" on success, otherwise the SDK's failure message, so the game tells them apart
        // by comparing with "success".
        QGManager.launchTapTap(this, str, new QGCallBack() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "run launch taptap  success" );
                nativeAndroid.callExternalInterface("launchTapTapCB",  "success");
            }
            @Override
            public void onFailed(String msg) {
                Log.d(TAG, "run launch taptap  failed  " + msg);
                nativeAndroid.callExternalInterface("launchTapTapCB",  msg);
            }
        });
    }
    private void setListener(){
        Log.i("MACMAC", "setListener setListener setListener setListener");
        // Sent once the engine reports "running" and tells the game it runs on Android with the
        // value "android:1".
        nativeAndroid.callExternalInterface("setListener","android:" + "1");
    }
    private void setExternalInterfaces(){
        // Without an engine there is nothing to register on, so the method does nothing before
        // successful setup.
        if (nativeAndroid == null) {
            return;
        }


        Log.i("MACMAC", "setExternalInterfaces setExternalInterfaces setExternalInterfaces setExternalInterfaces");
        // Echoes game messages back through sendToJS with a prefix; "hi" returns "Get message:
        // hi".
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Get message: " + message);
                nativeAndroid.callExternalInterface("sendToJS", "Get message: " + message);
            }
        });
        // The payload is JSON with a "state" key. "running" hides the splash and calls
        // setListener, "starting" and other states are only logged, and unparsable data is logged,
        // after which the raw data is always logged.
        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String data) {
                try
                {
                    JSONObject jsonData = new JSONObject(data);
                    String param = jsonData.getString("state");
                    switch(param)
                    {
                        case "starting" :
                            Log.e(TAG,"Engine starting");
                            break;
                        case "running":
                            hideSplash();//启动完成时隐藏启动图
                            Log.e(TAG,"run set listener() Engine is rendering");
                            setListener();
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    Log.e(TAG," onState message failed to analyze");
                }
                Log.e(TAG, "Native get onState message: " + data);
            }
        });
        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onError: " + message);
            }
        });
        nativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onJSError: " + message);
            }
        });

        // Replies to the game's setLiuHai with a fixed "1" whatever the incoming message.
        nativeAndroid.setExternalInterface("liuhai", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.i("MACMAC", "setLiuHai setLiuHai setLiuHai setLiuHai");
                nativeAndroid.callExternalInterface("setLiuHai", "1");
            }
        });

        nativeAndroid.setExternalInterface("getIP", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
            }
        });
        ///////////////////////////////// sdk functions ///////////////////////////////////////////////////////////////////
        nativeAndroid.setExternalInterface("Init", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.i("MACMAC", "initSdk initSdk initSdk initSdk");
            }
        });
        // Starts the SDK login; the result reaches the game asynchronously through LoginCallBack.
        nativeAndroid.setExternalInterface("Login", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                login();
                Log.i("MACMAC", "login login login login");
            }
        });
        // The outcome is reported through the logout callback registered in onCreate, not here.
        nativeAndroid.setExternalInterface("Logout", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "logout native call");
                QGManager.logout(MainActivity.this);
            }
        });
        nativeAndroid.setExternalInterface("OnUserInfoGet", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.i("MACMAC", "setGameRoleInfo setGameRoleInfo setGameRoleInfo setGameRoleInfo");
                setGameRoleInfo(message);
            }
        });
        // Pay entry point: the message is the order JSON that pay parses.
        nativeAndroid.setExternalInterface("Mai", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                pay(message);
                Log.i("MACMAC", "pay pay pay pay");
            }
        });
        // The message is passed unchanged to launchTapTap, which answers through launchTapTapCB.
        nativeAndroid.setExternalInterface("launchTapTap", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                launchTapTap(message);
                Log.i("MACMAC", "launchTapTap launchTapTap launchTapTap launchTapTap");
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initSdk() {}
}
