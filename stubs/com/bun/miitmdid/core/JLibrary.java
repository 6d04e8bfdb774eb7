/*
 * Stand-in for the MSA device-id library, which is not served. It has no native part to load, and
 * it answers the device's Settings.Secure ANDROID_ID in place of the OAID.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

public class JLibrary {

    public static void InitEntry(Context context) {
    }

    public static String getOAID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
