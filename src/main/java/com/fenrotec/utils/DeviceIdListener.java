/*
 * Callback for device IDs once read; its default stores the OAID globally, and an override
 * replaces that storing.
 */
package com.fenrotec.utils;

import com.fenrotec.constant.SdkConstants;

/**
 * Receives the device ids that MiitHelper reads.
 */
public interface DeviceIdListener {

    /**
     * Keeps the OAID for QGManager.getOaid.
     */
    default void onIdsAvailable(String oaid) {
        SdkConstants.OAID = oaid;
    }

}
