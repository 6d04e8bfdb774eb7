/*
 * Answers both notch queries with fixed values on every call: a notch is present, with the size
 * array {120, 80}.
 */
package com.huawei.android.util;

/**
 * The vendor hook that NotchUtils loads on huawei devices, as such a device would answer.
 */
public class HwNotchSizeUtil {

    public static boolean hasNotchInScreen() {
        return true;
    }

    public static int[] getNotchSize() {
        return new int[]{120, 80};
    }

}
