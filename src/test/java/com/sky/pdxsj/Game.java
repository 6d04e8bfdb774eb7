/*
 * Test helper. setUpDevice prepares the device and signs out, and start runs the first launch and
 * agrees to the privacy dialog. call drives a named bridge interface and then drains the main
 * looper, so posted work finishes before the test asserts. exitStatus captures System.exit.
 */
package com.sky.pdxsj;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.provider.Settings;

import com.fenrotec.QGManager;
import com.fenrotec.callback.QGCallBack;
import com.fenrotec.manager.LoginManager;
import com.fenrotec.utils.ResourceHelper;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;

/**
 * Sets a device up, launches MainActivity as the device would, and plays the game's side of the
 * bridge through the runtime stand-in.
 */
final class Game {

    /**
     * Counts setUpDevice calls, so each call gives a new ANDROID_ID: "device-1", then "device-2".
     */
    private static int devices;

    /** Records what an SDK call answered: "success" or the failure's message. */
    static final class Result implements QGCallBack {
        /**
         * Null until the SDK answers, so a test can tell no answer apart from a failure.
         */
        String value;

        @Override
        public void onSuccess() {
            value = "success";
        }

        @Override
        public void onFailed(String msg) {
            value = msg;
        }
    }

    /**
     * OpenGL ES 2.0 and a new device id. The SDK's singletons outlive a test, so the last test's
     * user is signed out.
     */
    static void setUpDevice(int glEsVersion) {
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationInfo info = new ConfigurationInfo();
        // The value packs the major version into the upper 16 bits and the minor into the lower,
        // so 0x20000 is 2.0.
        info.reqGlEsVersion = glEsVersion;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + (++devices));
        // Cleared first, so signing out below does not run a callback left by an earlier test.
        QGManager.setLogoutCallback(null);
        LoginManager.getInstance().logout(null);
    }

    static ActivityController<MainActivity> launch() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** A first start on a new device, through the privacy dialog's agree button. */
    static ActivityController<MainActivity> start() {
        setUpDevice(0x20000);
        ActivityController<MainActivity> controller = launch();
        click(ShadowDialog.getLatestDialog(), "qg_dialog_right");
        return controller;
    }

    static void click(Dialog dialog, String name) {
        dialog.findViewById(id(name)).performClick();
        // Click handlers may post work to the main looper; idling runs it before the caller
        // asserts.
        idle();
    }

    static int id(String name) {
        return ResourceHelper.getResourceId(RuntimeEnvironment.getApplication(), "R.id." + name);
    }

    static EgretNativeAndroid runtime(MainActivity activity) {
        // Reads the activity's private nativeAndroid field by reflection.
        return ReflectionHelpers.getField(activity, "nativeAndroid");
    }

    /** The game calls the named bridge interface. */
    static void call(MainActivity activity, String name, String message) {
        // An unknown name has no entry, so the lookup fails with a NullPointerException.
        runtime(activity).interfaces.get(name).callback(message);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs action and returns the status it passed to System.exit, or -1. */
    static int exitStatus(Runnable action) {
        final int[] status = {-1};
        // Only exit is intercepted; checkPermission allows everything else, including removing
        // this manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing stops the exit, so the JVM and the test keep running.
                throw new SecurityException("System.exit(" + code + ")");
            }
        });
        try {
            action.run();
        } catch (SecurityException exited) {
            // the app ended here
        } finally {
            // Restored even when action throws some other exception, which still propagates to the
            // test.
            System.setSecurityManager(null);
        }
        return status[0];
    }

}
