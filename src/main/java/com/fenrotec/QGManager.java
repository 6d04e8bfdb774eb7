/*
 * Static entry point of the SDK, and init gates everything on privacy consent. With a saved flag,
 * init calls initializeSdk at once. Otherwise it shows a consent dialog whose listeners either end
 * the process or save the flag and then call initializeSdk. Login, logout, silent login and
 * payment wrap their arguments in small Runnables posted through runOnUiThread to the manager
 * singletons. Most user getters read the userInfo entry from DataManager and return empty values
 * when it is missing.
 */
package com.fenrotec;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.bun.miitmdid.core.JLibrary;
import com.fenrotec.activity.GameSliderBarActivityV2;
import com.fenrotec.activity.QGWebActivity;
import com.fenrotec.activity.TempActivty;
import com.fenrotec.callback.QGCallBack;
import com.fenrotec.constant.SdkConstants;
import com.fenrotec.entity.QGOrderInfo;
import com.fenrotec.entity.QGRoleInfo;
import com.fenrotec.entity.QGUserExtraInfo;
import com.fenrotec.entity.QGUserInfo;
import com.fenrotec.manager.DataManager;
import com.fenrotec.manager.ExitManager;
import com.fenrotec.manager.InitManager;
import com.fenrotec.manager.LoginManager;
import com.fenrotec.manager.QGFloatViewManager;
import com.fenrotec.manager.QGPayManager;
import com.fenrotec.manager.SliderBarV2Manager;
import com.fenrotec.utils.MiitHelper;
import com.fenrotec.utils.ResourceHelper;

import deviceid.DeviceIdManager;

public class QGManager {

	/**
	 * Any exception from ExitManager is logged under the quickgame tag, and the callback is not
	 * called from here.
	 */
	public static void exit(Activity activity, QGCallBack callBack) {
		try {
			ExitManager.getInstance().exit(activity, callBack);
		} catch (Exception e) {
			StringBuilder sb = new StringBuilder("exit Exception: ");
			sb.append(e.toString());
			Log.e("quickgame", sb.toString());
		}
	}

	/**
	 * The default false means that with no saved flag, as after a fresh install or cleared data,
	 * the consent dialog is shown and initialization waits for the accept button.
	 */
	public static void init(Activity activity, String appID, QGCallBack callBack) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
		if (sharedPreferences.getBoolean("privacy_policy_agreed", false)) {
			initializeSdk(activity, appID, callBack);
		} else {
			// This one agreement carries the activity, app id and callback to the back-key
			// listener, its exit dialog and the button listener.
			PrivacyAgreement agreement = new PrivacyAgreement(activity, appID, callBack);
			String title = activity.getString(ResourceHelper.getResourceId(activity, "R.string.privacy_policy_title"));
			String content = activity.getString(ResourceHelper.getResourceId(activity, "R.string.privacy_policy_content"));
			String exit = activity.getString(ResourceHelper.getResourceId(activity, "R.string.qg_user_protocol_refuse"));
			String confirm = activity.getString(ResourceHelper.getResourceId(activity, "R.string.qg_user_protocol_ok"));
			PrivacyDialog dialog = new PrivacyDialog(activity, title, content, exit, confirm);
			dialog.hideClose();
			dialog.setCancelable(false);
			// If the body view is not found the links are skipped, but the dialog is still shown
			// with its buttons.
			TextView messageView = dialog.findViewById(ResourceHelper.getResourceId(activity, "R.id.qg_limited_msg"));
			if (messageView != null) {
				SpannableString spannableString = new SpannableString(content);
				// Each bracketed title is 6 characters long, so the span ends at index + 6. For a
				// body starting 请阅读《用户协议》 the index is 3 and the span covers characters 3 up to 9.
				// Only the first occurrence becomes a link.
				int userIndex = content.indexOf("《用户协议》");
				if (userIndex != -1) {
					spannableString.setSpan(new UserAgreementSpan(activity), userIndex, userIndex + 6, 0);
				}
				int privacyIndex = content.indexOf("《隐私政策》");
				if (privacyIndex != -1) {
					spannableString.setSpan(new PrivacyPolicySpan(activity), privacyIndex, privacyIndex + 6, 0);
				}
				messageView.setText(spannableString);
				// Without LinkMovementMethod the text shows, but taps never reach the
				// ClickableSpans.
				messageView.setMovementMethod(LinkMovementMethod.getInstance());
				messageView.setLinkTextColor(activity.getResources().getColor(ResourceHelper.getResourceId(activity, "R.color.qg_light_orange2")));
			}
			BackKeyListener backKeyListener = new BackKeyListener(activity, agreement);
			// The dialog is not cancelable, so back would otherwise do nothing; this listener
			// turns the back release into an exit confirmation.
			dialog.setOnKeyListener(backKeyListener);
			PrivacyClickListener clickListener = new PrivacyClickListener(agreement, dialog);
			dialog.setClickListener(clickListener);
			dialog.show();
		}
	}

	/**
	 * Called from init and PrivacyAgreement.agreeAgreement, so it runs once consent is known.
	 * Device id setup runs on the calling thread before InitRunnable is posted to the UI thread.
	 */
	static void initializeSdk(Activity activity, String appID, QGCallBack callBack) {
		initMsa(activity.getApplication()); // 初始化OAID
		try {
			activity.runOnUiThread(new InitRunnable(activity, appID, callBack));
		} catch (Exception e) {
		}
	}

	/**
	 * Any exception skips the remaining steps and is only logged and printed, so initializeSdk
	 * still posts the initialization.
	 */
	private static void initMsa(Application application) {
		try {
			JLibrary.InitEntry(application);
			miit = new MiitHelper(new DeviceIdHandler());
			miit.getDeviceIds(application);
			DeviceIdManager deviceIdManager = DeviceIdManager.getInstance();
			// Storing the application context means the singleton holds no reference to the
			// activity.
			deviceIdManager.context = application.getApplicationContext();
		} catch (Exception e) {
			Log.e("quickgame", "init MSA Error: " + e);
			e.printStackTrace();
		}
	}

	/**
	 * Static, so the last helper created by initMsa stays referenced for the life of the process.
	 */
	private static MiitHelper miit;

	/**
	 * When getPackageInfo finds the package, the review-tab deep link with appId appended is
	 * opened and onSuccess returns early. A missing package throws NameNotFoundException, which is
	 * printed before execution falls through to onFailed.
	 */
	@Deprecated
	public static void launchTapTap(Activity activity, String appId, QGCallBack callBack) {
		try {
			PackageInfo taptapPackageInfo = activity.getPackageManager().getPackageInfo("com.taptap", 0);
			if (taptapPackageInfo != null) {
				StringBuilder url = new StringBuilder("taptap://taptap.com/app?tab_name=review&app_id=");
				url.append(appId);
				Uri uri = Uri.parse(url.toString());
				activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				callBack.onSuccess();
				return;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		callBack.onFailed("This device not install TAPTAP App");
	}

	/**
	 * Same flow as launchTapTap, with tab_name=detail in the link.
	 */
	@Deprecated
	public static void launchTapTapDetail(Activity activity, String appId, QGCallBack callBack) {
		try {
			PackageInfo taptapPackageInfo = activity.getPackageManager().getPackageInfo("com.taptap", 0);
			if (taptapPackageInfo != null) {
				StringBuilder url = new StringBuilder("taptap://taptap.com/app?tab_name=detail&app_id=");
				url.append(appId);
				Uri uri = Uri.parse(url.toString());
				activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				callBack.onSuccess();
				return;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		callBack.onFailed("This device not install TAPTAP App");
	}

	/**
	 * runOnUiThread runs the task at once on the UI thread and queues it otherwise; when it is
	 * queued, exceptions inside the later login fall outside this catch. logout and slienceLogin
	 * follow the same pattern.
	 */
	public static void login(Activity activity, QGCallBack qgNotifier) {
		try {
			activity.runOnUiThread(new LoginRunnable(activity, qgNotifier));
		} catch (Exception e) {
			StringBuilder sb = new StringBuilder("login Exception: ");
			sb.append(e.toString());
			Log.e("quickgame", sb.toString());
		}
	}

	public static void logout(Activity activity) {
		try {
			activity.runOnUiThread(new LogoutRunnable(activity));
		} catch (Exception e) {
			StringBuilder sb = new StringBuilder("logout Exception: ");
			sb.append(e.toString());
			Log.e("quickgame", sb.toString());
		}
	}

	public static void pay(Activity activity, QGRoleInfo roleInfo, QGOrderInfo orderInfo, QGCallBack qgNotifier) {
		try {
			// A missing userInfo entry is treated as logged out. A short toast asks the user to
			// log in first, and neither the payment nor the callback runs.
			if (DataManager.getInstance().getData("userInfo") == null) {
				Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
			} else {
				activity.runOnUiThread(new PayRunnable(activity, roleInfo, orderInfo, qgNotifier));
			}
		} catch (Exception e) {
			StringBuilder sb = new StringBuilder("pay Exception: ");
			sb.append(e.toString());
			Log.e("quickgame", sb.toString());
		}
	}

	/**
	 * Every orientation other than landscape, including undefined, takes the bottom animations.
	 * overridePendingTransition must follow startActivity directly to apply to this launch.
	 */
	public static void showUserCenter(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, GameSliderBarActivityV2.class);
		activity.startActivity(intent);
		int animResIdIn;
		String animResNameOut;
		// Portrait uses the _bottom animations.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			animResIdIn = ResourceHelper.getResourceId(activity, "R.anim.slide_bar_in");
			animResNameOut = "R.anim.slide_bar_out";
		} else {
			animResIdIn = ResourceHelper.getResourceId(activity, "R.anim.slide_bar_in_bottom");
			animResNameOut = "R.anim.slide_bar_out_bottom";
		}
		activity.overridePendingTransition(animResIdIn, ResourceHelper.getResourceId(activity, animResNameOut));
	}

	public static void slienceLogin(Activity activity, QGCallBack qgNotifier) {
		try {
			activity.runOnUiThread(new SilentLoginRunnable(activity, qgNotifier));
		} catch (Exception e) {
			StringBuilder sb = new StringBuilder("slienceLogin Exception: ");
			sb.append(e.toString());
			Log.e("quickgame", sb.toString());
		}
	}

	/**
	 * Same as showUserCenter(Activity), except that a non-null orderID is passed as the "action"
	 * extra.
	 */
	@Deprecated
	public static void showUserCenter(Activity activity, String orderID) {
		Intent intent = new Intent();
		intent.setClass(activity, GameSliderBarActivityV2.class);
		if (orderID != null) {
			intent.putExtra("action", orderID);
		}
		activity.startActivity(intent);
		int animResIdIn;
		String animResNameOut;
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			animResIdIn = ResourceHelper.getResourceId(activity, "R.anim.slide_bar_in");
			animResNameOut = "R.anim.slide_bar_out";
		} else {
			animResIdIn = ResourceHelper.getResourceId(activity, "R.anim.slide_bar_in_bottom");
			animResNameOut = "R.anim.slide_bar_out_bottom";
		}
		activity.overridePendingTransition(animResIdIn, ResourceHelper.getResourceId(activity, animResNameOut));
	}

	public static void adPayStatistics(String orderID, String roleID, String serverId, String productId, String currency, String extraJson, float payMoney, String payMethod) {
		QGConfig.isSupportAD();
	}

	public static void closeUserCenter(Activity activity) {
		SliderBarV2Manager.getInstance(activity).destorySliderBar();
	}

	/**
	 * Returns 0 when no user or userdata is stored or any exception occurs, such as a cast
	 * failure; otherwise it returns the stored uAge.
	 */
	public static int getAge() {
		int age = 0;
		try {
			QGUserInfo userInfo = (QGUserInfo) DataManager.getInstance().getData("userInfo");
			if (userInfo == null) {
				return 0;
			}
			if (userInfo.getUserdata() == null) {
				return 0;
			}
			age = userInfo.getuAge();
		} catch (Exception e) {
		}
		return age;
	}

	/**
	 * The token comes from the user object itself, yet an empty string is still returned when its
	 * userdata is null.
	 */
	public static String getAuthToken() {
		QGUserInfo userInfo = (QGUserInfo) DataManager.getInstance().getData("userInfo");
		if (userInfo == null) {
			return "";
		}
		if (userInfo.getUserdata() == null) {
			return "";
		}
		return userInfo.getAuthtoken();
	}

	public static String getChannelId() {
		return SdkConstants.CHANNEL_ID;
	}

	public static void getDeviceBindAccountResult(Activity activity, QGCallBack qgNotifier) {
		InitManager.getInstance().getDeviceBindAccountResult(activity, qgNotifier);
	}

	/**
	 * With no stored user, a new empty ExtInfo is returned instead of null.
	 */
	public static QGUserInfo.ExtInfo getExtInfo() {
		if (DataManager.getInstance().getData("userInfo") == null) {
			return new QGUserInfo.ExtInfo();
		}
		return ((QGUserInfo) DataManager.getInstance().getData("userInfo")).getExtInfo();
	}

	/**
	 * Same guards as getUID and getUserName: an empty string until a user with userdata is stored.
	 */
	public static String getLoginToken() {
		QGUserInfo userInfo = (QGUserInfo) DataManager.getInstance().getData("userInfo");
		if (userInfo == null) {
			return "";
		}
		if (userInfo.getUserdata() == null) {
			return "";
		}
		return userInfo.getUserdata().getToken();
	}

	public static String getLoginType() {
		return LoginManager.getInstance().getLoginType();
	}

	/**
	 * Only reads SdkConstants.OAID; nothing in this class assigns it.
	 */
	public static String getOaid() {
		return SdkConstants.OAID;
	}

	public static String getProductCode() {
		return SdkConstants.PRODUCT_CODE;
	}

	/**
	 * True when checkrealname is 0 and false for any other value. Any exception, including a
	 * missing userInfo entry, also returns true.
	 */
	public static boolean getRealName() {
		try {
			QGUserInfo userInfo = (QGUserInfo) DataManager.getInstance().getData("userInfo");
			if (userInfo.getCheckrealname() == 0) {
				return true;
			}
			return false;
		} catch (Exception e) {
			return true;
		}
	}

	public static String getSDKOrderID() {
		return QGPayManager.getInstance().getOrderID();
	}

	public static String getUID() {
		QGUserInfo userInfo = (QGUserInfo) DataManager.getInstance().getData("userInfo");
		if (userInfo == null) {
			return "";
		}
		if (userInfo.getUserdata() == null) {
			return "";
		}
		return userInfo.getUserdata().getUid();
	}

	public static String getUserName() {
		QGUserInfo userInfo = (QGUserInfo) DataManager.getInstance().getData("userInfo");
		if (userInfo == null) {
			return "";
		}
		if (userInfo.getUserdata() == null) {
			return "";
		}
		return userInfo.getUserdata().getUsername();
	}

	public static void hideFloat() {
		QGFloatViewManager.getInstance().hide();
	}

	public static boolean isBindPhone() {
		QGUserExtraInfo userExtraInfo = (QGUserExtraInfo) DataManager.getInstance().getData("userExtraInfo");
		if (userExtraInfo.getIsBindPhone() == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Any nonzero isGuest value counts as a guest.
	 */
	public static boolean isGuest() {
		QGUserInfo userInfo = (QGUserInfo) DataManager.getInstance().getData("userInfo");
		if (userInfo.getUserdata().getIsGuest() == 0) {
			return false;
		}
		return true;
	}

	public static void launchWebView(Activity activity, String webUrl) {
		Intent intent = new Intent(activity, QGWebActivity.class);
		intent.putExtra("webUrl", webUrl);
		activity.startActivity(intent);
	}

	public static void setGameRoleInfo(Activity activity, QGRoleInfo roleInfo) {
		LoginManager.getInstance().setGameRoleInfo(activity, roleInfo);
		QGConfig.isSupportAD();
	}

	public static void setLogoutCallback(QGCallBack qgNotifier) {
		LoginManager.getInstance().setLogoutCallback(qgNotifier);
	}

	/**
	 * Overwrites the static value that getProductCode returns, so every later call in the process
	 * sees it.
	 */
	public static void setProductCode(String productCode) {
		SdkConstants.PRODUCT_CODE = productCode;
	}

	/**
	 * The result returns to the calling activity's onActivityResult with request code 10001.
	 */
	public static void showBind(Activity activity) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("from", "slider_bind");
		intent.putExtras(bundle);
		intent.setClass(activity, TempActivty.class);
		activity.startActivityForResult(intent, 10001);
	}

	public static void showFloat(boolean align) {
		QGFloatViewManager.getInstance().show(align);
	}

}
