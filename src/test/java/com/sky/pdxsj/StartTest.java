/*
 * Checks the app's start as a person meets it. The privacy consent dialog must be agreed first.
 * The SDK init then runs, and MainActivity creates the game runtime, shows a splash and wires the
 * runtime to the game through named bridge channels. Device conditions such as the GL level and
 * the network are set before launch. Dialogs are found through Robolectric's latest-dialog record
 * and driven by button ids. The runtime's interfaces and sent maps show what the app registered
 * and told the game.
 */
package com.sky.pdxsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrotec.PrivacyPolicySpan;
import com.fenrotec.QGConfig;
import com.fenrotec.QGManager;
import com.fenrotec.UserAgreementSpan;

import deviceid.DeviceIdManager;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: privacy consent, SDK init, the game runtime and its bridge channels.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The README's start command runs this: it tells what a person sees. */
    @Test
    public void firstStartAsksConsentThenStartsTheGameWithSplash() {
        // 0x20000 meets the OpenGL ES 2.0 level that checkGlEsVersion compares against; the test
        // that passes 0x10000 gets no game.
        Game.setUpDevice(0x20000);
        MainActivity activity = Game.launch().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        TextView message = (TextView) privacy.findViewById(Game.id("qg_limited_msg"));
        assertTrue(privacy.isShowing());
        assertTrue(message.getText().toString().contains("《隐私政策》"));
        // No runtime exists until consent is given, so nothing of the game loads while the dialog
        // shows.
        assertNull(Game.runtime(activity));
        System.out.println("privacy dialog: " + message.getText());

        // The right button agrees, after which the runtime is made and the Login interface is
        // registered.
        Game.click(privacy, "qg_dialog_right");
        assertFalse(privacy.isShowing());
        EgretNativeAndroid runtime = Game.runtime(activity);
        assertEquals("https://game.example", runtime.url);
        assertTrue(runtime.interfaces.containsKey("Login"));
        FrameLayout root = runtime.getRootFrameLayout();
        // The runtime's root layout must be the first child of the content view, and the logo
        // splash must be the first child of that root.
        assertSame(root, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        ImageView splash = (ImageView) root.getChildAt(0);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(R.drawable.logo, shadowOf(splash.getDrawable()).getCreatedFromResId());
        System.out.println("agreed: the game runtime loads " + runtime.url + ", the logo splash showing");

        // The latest dialog is still the first one, so a second launch asks no consent again and
        // puts the game straight into the content view.
        MainActivity second = Game.launch().get();
        assertSame(privacy, ShadowDialog.getLatestDialog());
        assertSame(Game.runtime(second).getRootFrameLayout().getParent(), second.findViewById(android.R.id.content));
    }

    @Test
    public void privacyLinksOpenTheAgreementAndThePolicy() {
        Game.setUpDevice(0x20000);
        MainActivity activity = Game.launch().get();
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(Game.id("qg_limited_msg"));
        Spanned text = (Spanned) message.getText();
        // Each clickable title is found by its span class, and indexing [0] requires at least one
        // of each in the message.
        UserAgreementSpan agreement = text.getSpans(0, text.length(), UserAgreementSpan.class)[0];
        PrivacyPolicySpan policy = text.getSpans(0, text.length(), PrivacyPolicySpan.class)[0];
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(agreement), text.getSpanEnd(agreement)).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(policy), text.getSpanEnd(policy)).toString());

        // A click opens the page through an ACTION_VIEW intent, which Robolectric records rather
        // than starts.
        agreement.onClick(message);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.agreements.example/down/agree.html", intent.getDataString());
        policy.onClick(message);
        assertEquals("http://www.agreements.example/down/privacy.html", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void refuseEndsTheAppAndBackAsksFirst() {
        Game.setUpDevice(0x20000);
        Game.launch();
        final Dialog privacy = ShadowDialog.getLatestDialog();
        // The left button refuses, which is expected to end the app with status 0.
        assertEquals(0, Game.exitStatus(() -> Game.click(privacy, "qg_dialog_left")));

        // The key-up event is expected to raise a separate exit dialog over the privacy one rather
        // than close it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        privacy.dispatchKeyEvent(back);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotSame(privacy, exit);
        assertTrue(exit.isShowing());
        // The exit dialog's right button cancels and leaves the privacy dialog showing; its left
        // button, used at the end, ends the app with status 0.
        Game.click(exit, "qg_dialog_right");
        assertFalse(exit.isShowing());
        assertTrue(privacy.isShowing());

        privacy.dispatchKeyEvent(back);
        final Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(0, Game.exitStatus(() -> Game.click(again, "qg_dialog_left")));
    }

    @Test
    public void withoutNetworkInitFailsAndTheGameDoesNotStart() {
        Game.setUpDevice(0x20000);
        MainActivity activity = Game.launch().get();
        // The network is removed before agreeing, so the init that follows consent sees no
        // connection and no runtime is made.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Game.click(ShadowDialog.getLatestDialog(), "qg_dialog_right");
        assertNull(Game.runtime(activity));

        Game.Result result = new Game.Result();
        // Calling init directly shows the failure text its callback gets without a network.
        QGManager.init(activity, "APP", result);
        assertEquals("net erro", result.value);
    }

    @Test
    public void initRecordsProductCodeAndDeviceId() {
        MainActivity activity = Game.start().get();
        assertEquals("YOUR_QG_PRODUCT_CODE", QGManager.getProductCode());
        // JLibrary.getOAID answers the device's ANDROID_ID, so the id recorded at init equals it.
        assertEquals(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID), QGManager.getOaid());
        // DeviceIdManager must hold the application context, not the activity.
        assertSame(activity.getApplicationContext(), DeviceIdManager.getInstance().context);
        assertEquals("0", QGManager.getChannelId());

        QGManager.setProductCode("OTHER");
        assertEquals("OTHER", QGManager.getProductCode());
        // The ad statistics call is expected to return normally and leave ad support off.
        QGManager.adPayStatistics("o", "r", "s", "p", "CNY", "{}", 6f, "alipay");
        assertFalse(QGConfig.isSupportAD());
    }

    @Test
    public void withoutOpenGlEs2ThereIsNoGame() {
        // 0x10000 is below the 0x20000 that checkGlEsVersion requires, so after consent the app
        // shows a toast instead of starting the game.
        Game.setUpDevice(0x10000);
        MainActivity activity = Game.launch().get();
        Game.click(ShadowDialog.getLatestDialog(), "qg_dialog_right");
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        // In EgretNativeAndroid only initialize sets the root layout and only setExternalInterface
        // fills interfaces, so a null root and an empty map show that neither ran after the GL
        // check failed.
        assertNull(Game.runtime(activity).getRootFrameLayout());
        assertTrue(Game.runtime(activity).interfaces.isEmpty());
    }

    @Test
    public void bridgeChannels() {
        MainActivity activity = Game.start().get();
        EgretNativeAndroid runtime = Game.runtime(activity);
        // sendToNative answers on sendToJS, echoing the message after the prefix "Get message: ".
        Game.call(activity, "sendToNative", "hi");
        assertEquals("Get message: hi", runtime.sent.get("sendToJS"));

        View splash = runtime.getRootFrameLayout().getChildAt(0);
        // Neither a starting state nor text that isn't JSON may hide the splash or send
        // setListener; a null from sent means that the channel was never used.
        Game.call(activity, "@onState", "{\"state\":\"starting\"}");
        Game.call(activity, "@onState", "not json");
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertNull(runtime.sent.get("setListener"));
        // Only the running state hides the splash and sends android:1 on setListener.
        Game.call(activity, "@onState", "{\"state\":\"running\"}");
        assertEquals(View.GONE, splash.getVisibility());
        assertEquals("android:1", runtime.sent.get("setListener"));

        Game.call(activity, "liuhai", "");
        assertEquals("1", runtime.sent.get("setLiuHai"));
        // Errors from the game are only logged, under the MainActivity tag, and get no answer.
        Game.call(activity, "@onError", "e1");
        Game.call(activity, "@onJSError", "e2");
        String logs = ShadowLog.getLogsForTag("MainActivity").toString();
        assertTrue(logs.contains("Get @onError: e1"));
        assertTrue(logs.contains("Get @onJSError: e2"));
    }

    @Test
    public void pauseAndResumeTheRuntime() {
        ActivityController<MainActivity> controller = Game.start();
        // Activity pause and resume are expected to reach the runtime's pause and resume, which
        // set and clear its paused flag.
        controller.pause();
        assertTrue(Game.runtime(controller.get()).paused);
        controller.resume();
        assertFalse(Game.runtime(controller.get()).paused);
    }

    @Test
    public void exitConfirmation() {
        MainActivity activity = Game.start().get();
        Game.Result result = new Game.Result();
        // The same Result serves both exits, so a null after the first shows that a cancel sends
        // no callback.
        QGManager.exit(activity, result);
        Dialog cancelled = ShadowDialog.getLatestDialog();
        // Here the right button cancels and the left confirms, as in the exit dialog raised by the
        // back key.
        Game.click(cancelled, "qg_dialog_right");
        assertFalse(cancelled.isShowing());
        assertNull(result.value);

        QGManager.exit(activity, result);
        Dialog confirmed = ShadowDialog.getLatestDialog();
        Game.click(confirmed, "qg_dialog_left");
        assertFalse(confirmed.isShowing());
        assertEquals("success", result.value);
    }

}
