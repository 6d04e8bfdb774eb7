/*
 * Reads the OAID once per getDeviceIds call and passes it straight to the listener on the calling
 * thread, with no retry or caching.
 */
package com.fenrotec.utils;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;

/**
 * Reads the device ids through the MSA library and hands them to a DeviceIdListener.
 */
public class MiitHelper {

    private final DeviceIdListener listener;

    public MiitHelper(DeviceIdListener listener) {
        this.listener = listener;
    }

    public void getDeviceIds(Context context) {
        listener.onIdsAvailable(JLibrary.getOAID(context));
    }

}
