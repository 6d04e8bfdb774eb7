/*
 * Resolves "R.type.name" strings against the host app's package, and answers whether a network is
 * connected.
 */
package com.fenrotec.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The SDK ships no R class of its own: it finds its resources in the app's package by name.
 */
public class ResourceHelper {

    /**
     * Takes a name such as "R.string.qg_user_protocol_ok". Returns 0 when there is no such
     * resource.
     */
    public static int getResourceId(Context context, String name) {
        // Splits on dots: "R.string.qg_user_protocol_ok" gives type "string" and name
        // "qg_user_protocol_ok". A name with fewer than three parts throws
        // ArrayIndexOutOfBoundsException, and extra parts are ignored.
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

}
