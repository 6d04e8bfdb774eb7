/*
 * Detects whether the device screen has a notch or display cutout and, for one brand, its size. On
 * Android 9 and later with window insets available, the platform DisplayCutout answer is returned
 * directly. Otherwise the lowercased device brand selects a vendor probe based on reflection, a
 * system resource or a package feature, and any exception there yields false. No state is kept, so
 * each call queries the system again.
 */
package com.sky.pdxsj;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.lang.reflect.Method;
import java.util.Locale;

public class NotchUtils {
    /**
     * 判断是否有刘海屏
     */
    public static boolean hasNotch(Activity activity) {
        // When insets exist on API 28+, this answer is final even if false; brand probes run only
        // on older releases or when insets are null, as they are before the view is attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Android 9+ 优先使用官方API
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                DisplayCutout cutout = insets.getDisplayCutout();
                return cutout != null && cutout.getBoundingRects().size() > 0;
            }
        }

        // 各厂商兼容处理
        String brand = Build.BRAND.toLowerCase(Locale.ROOT);
        // Locale.ROOT keeps lowercasing independent of the device language. The first matching
        // brand wins, and unmatched brands return false.
        try {
            if (brand.contains("huawei") || brand.contains("honor")) {
                return hasHuaweiNotch(activity);
            } else if (brand.contains("xiaomi")) {
                return hasXiaomiNotch(activity);
            } else if (brand.contains("oppo")) {
                return hasOppoNotch(activity);
            } else if (brand.contains("vivo")) {
                return hasVivoNotch(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 华为处理
    private static boolean hasHuaweiNotch(Context context) {
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Invokes a static method by reflection; the class argument is ignored as receiver. A
            // missing class or method yields false.
            return (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            return false;
        }
    }

    // 小米处理
    private static boolean hasXiaomiNotch(Context context) {
        try {
            Resources res = context.getResources();
            // If the system resource does not exist the id is 0 and getBoolean throws, which is
            // caught and reported as no notch.
            int resId = Resources.getSystem().getIdentifier("config_isNotch", "bool", "android");
            return res.getBoolean(resId);
        } catch (Exception e) {
            return false;
        }
    }

    // OPPO处理
    private static boolean hasOppoNotch(Context context) {
        try {
            return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            return false;
        }
    }

    // Vivo处理
    private static boolean hasVivoNotch(Context context) {
        try {
            Class<?> ftFeature = Class.forName("android.util.FtFeature");
            Method isFeatureSupport = ftFeature.getMethod("isFeatureSupport", int.class);
            // Missing class or method on other devices throws, which is caught and treated as no
            // notch.
            return (boolean) isFeatureSupport.invoke(ftFeature, 0x00000020);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取刘海尺寸（部分厂商支持）
     */
    public static int[] getNotchSize(Context context) {
        String brand = Build.BRAND.toLowerCase(Locale.ROOT);
        if (brand.contains("huawei")) {
            return getHuaweiNotchSize(context);
        } else {
            // All other brands get {0, 0}.
            return new int[]{0, 0};
        }
    }

    private static int[] getHuaweiNotchSize(Context context) {
        // The {0, 0} default is returned unchanged when the reflective call fails.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
