/*
 * Static, process-wide values: a fixed channel plus two mutable fields that start empty and are
 * filled at init and when the OAID arrives.
 */
package com.fenrotec.constant;

public class SdkConstants {

    /** The default channel. */
    public static final String CHANNEL_ID = "0";

    /** The app ID given to QGManager.init, recorded by InitManager.init. */
    public static String PRODUCT_CODE = "";

    /** The device's OAID, stored by DeviceIdListener. */
    public static String OAID = "";

}
