/*
 * Opens each SDK screen from the intent QGManager produced, checking the target class first, then
 * asserts what the screen shows and how it ends. The cases are the user centre's texts, animations
 * and closing; the bind screen's empty, refused and successful presses; and the URL the web page
 * loads.
 */
package com.sky.pdxsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrotec.QGManager;
import com.fenrotec.activity.GameSliderBarActivityV2;
import com.fenrotec.activity.QGWebActivity;
import com.fenrotec.activity.TempActivty;
import com.fenrotec.server.SdkServer;
import com.fenrotec.utils.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The SDK's screens: user centre, bind phone and web page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early when QGManager aimed the intent at another class, instead of building the
        // wrong screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so onCreate has filled the views.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, String id) {
        return ((TextView) activity.findViewById(Game.id(id))).getText().toString();
    }

    @Test
    public void userCentreShowsTheAccountAndCloses() {
        MainActivity activity = Game.start().get();
        // Signed in first, so the name and UID shown are the account's own.
        Game.call(activity, "Login", "");
        ShadowActivity shadow = shadowOf(activity);
        QGManager.showUserCenter(activity);
        // In portrait the centre slides in and out at the bottom; the landscape test expects the
        // side animations.
        assertEquals(ResourceHelper.getResourceId(activity, "R.anim.slide_bar_in_bottom"), shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(ResourceHelper.getResourceId(activity, "R.anim.slide_bar_out_bottom"), shadow.getPendingTransitionExitAnimationResourceId());
        GameSliderBarActivityV2 centre = open(GameSliderBarActivityV2.class, shadow.getNextStartedActivity());
        assertEquals("用户名：" + QGManager.getUserName(), text(centre, "qg_user_name"));
        assertEquals("UID：" + QGManager.getUID(), text(centre, "qg_user_uid"));
        // With no order ID the row is left hidden.
        assertEquals(View.GONE, centre.findViewById(Game.id("qg_order_id")).getVisibility());

        QGManager.showUserCenter(activity, "ORDER-1");
        GameSliderBarActivityV2 withOrder = open(GameSliderBarActivityV2.class, shadow.getNextStartedActivity());
        assertEquals("订单号：ORDER-1", text(withOrder, "qg_order_id"));
        // Finishes the activity that the centre registered with SliderBarV2Manager.
        QGManager.closeUserCenter(activity);
        assertTrue(withOrder.isFinishing());
        // A second close finds nothing registered and must not fail.
        QGManager.closeUserCenter(activity);
    }

    @Test
    @Config(qualifiers = "land")
    public void userCentreSlidesFromTheSideInLandscape() {
        // No sign-in here; only the animations chosen for landscape are checked.
        MainActivity activity = Game.start().get();
        QGManager.showUserCenter(activity);
        assertEquals(ResourceHelper.getResourceId(activity, "R.anim.slide_bar_in"), shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(ResourceHelper.getResourceId(activity, "R.anim.slide_bar_out"), shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void bindPhone() {
        MainActivity activity = Game.start().get();
        QGManager.showBind(activity);
        // showBind starts the bind screen for a result, with request code 10001 and the "from"
        // extra.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10001, request.requestCode);
        assertEquals("slider_bind", request.intent.getStringExtra("from"));
        TempActivty bind = open(TempActivty.class, request.intent);
        bind.findViewById(Game.id("qg_bind_button")).performClick();
        // Pressing with an empty field shows the text of qg_bind_phone_empty.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(Game.id("qg_bind_phone"))).setText("13800000000");
        bind.findViewById(Game.id("qg_bind_button")).performClick();
        // Not signed in yet: the server refuses, and the screen stays open for another try.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());

        // The sign-in happens through the game while the bind screen is still open; the same press
        // then succeeds.
        Game.call(activity, "Login", "");
        bind.findViewById(Game.id("qg_bind_button")).performClick();
        assertTrue(QGManager.isBindPhone());
        // The phone is now stored on the server account found by this device's OAID.
        assertEquals("13800000000", SdkServer.find(QGManager.getOaid()).phone);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void webPageLoadsItsUrl() {
        MainActivity activity = Game.start().get();
        // The URL reaches QGWebActivity through the intent and is loaded on creation.
        QGManager.launchWebView(activity, "https://game.example/notice");
        QGWebActivity web = open(QGWebActivity.class, shadowOf(activity).getNextStartedActivity());
        WebView view = (WebView) web.findViewById(Game.id("qg_web_view"));
        assertEquals("https://game.example/notice", shadowOf(view).getLastLoadedUrl());
    }

}
