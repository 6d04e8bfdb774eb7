/*
 * Saves privacy consent and then starts initialization. The file and key written here are the ones
 * QGManager.init reads, so renaming either would bring the consent dialog back on every launch.
 */
package com.fenrotec;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenrotec.callback.QGCallBack;

public final class PrivacyAgreement implements PrivacyChoice {

    public final Activity activity;
    public final String appId;
    public final QGCallBack callback;

    public PrivacyAgreement(Activity activity, String appId, QGCallBack callback) {
        this.activity = activity;
        this.appId = appId;
        this.callback = callback;
    }

    public final void agreeAgreement() {
        SharedPreferences preferences = this.activity.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("privacy_policy_agreed", true);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
        QGManager.initializeSdk(this.activity, this.appId, this.callback);
    }

}
