/*
 * Signs in and out through the game bridge and QGManager, then checks what reached the game, the
 * SdkServer account and the floating button. Each test starts a MainActivity with Game.start and
 * calls the bridge's Login or Logout by name. Replies are read from the runtime's sent map, and
 * accounts are found in SdkServer under the device id that QGManager reports.
 */
package com.sky.pdxsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.fenrotec.QGManager;
import com.fenrotec.activity.GameSliderBarActivityV2;
import com.fenrotec.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Sign-in through the bridge, the account queries and the float.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void loginSendsTheAccountIdAndShowsTheFloat() {
        MainActivity activity = Game.start().get();
        Game.call(activity, "Login", "");
        String uid = QGManager.getUID();
        assertFalse(uid.isEmpty());
        // Building the expected reply from the uid checks both the JSON shape and that
        // LoginCallBack carries the account just signed in.
        assertEquals("{\"accountId\":\"" + uid + "\"}", Game.runtime(activity).sent.get("LoginCallBack"));
        View floatView = activity.findViewById(Game.id("qg_float_view"));
        assertEquals(View.VISIBLE, floatView.getVisibility());
        // The mask keeps only the left/right bits, so any vertical gravity doesn't matter; after
        // Login the float docks on the right.
        assertEquals(Gravity.RIGHT, ((FrameLayout.LayoutParams) floatView.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK);

        // A repeat Login keeps the uid, while a newly started activity is expected to sign in as
        // another account.
        Game.call(activity, "Login", "");
        assertEquals(uid, QGManager.getUID());
        MainActivity other = Game.start().get();
        Game.call(other, "Login", "");
        assertNotEquals(uid, QGManager.getUID());
    }

    @Test
    public void silentLoginAndDeviceAccountNeedAnAccount() {
        MainActivity activity = Game.start().get();
        Game.Result silent = new Game.Result();
        QGManager.slienceLogin(activity, silent);
        assertEquals("no account for this device", silent.value);
        Game.Result bound = new Game.Result();
        QGManager.getDeviceBindAccountResult(activity, bound);
        assertEquals("no account for this device", bound.value);
        assertEquals("", QGManager.getUID());

        Game.call(activity, "Login", "");
        String uid = QGManager.getUID();
        // Logout ends the session but leaves the device's account in place, so both queries now
        // succeed and silent login restores the same uid, with login type silent.
        Game.call(activity, "Logout", "");
        // The Result objects are reused, so each check below passes only if the callback wrote its
        // value again.
        QGManager.getDeviceBindAccountResult(activity, bound);
        assertEquals("success", bound.value);
        QGManager.slienceLogin(activity, silent);
        assertEquals("success", silent.value);
        assertEquals(uid, QGManager.getUID());
        assertEquals("silent", QGManager.getLoginType());
    }

    @Test
    public void logoutTellsTheGameAndHidesTheFloat() {
        MainActivity activity = Game.start().get();
        Game.call(activity, "Login", "");
        Game.call(activity, "Logout", "");
        // sent gives null for a channel never used, so the empty string proves that LogoutCallBack
        // was sent, with an empty message.
        assertEquals("", Game.runtime(activity).sent.get("LogoutCallBack"));
        assertEquals(View.GONE, activity.findViewById(Game.id("qg_float_view")).getVisibility());
        assertEquals("", QGManager.getUID());
        assertEquals("", QGManager.getLoginType());
    }

    @Test
    public void roleReportReachesTheServer() {
        MainActivity activity = Game.start().get();
        Game.call(activity, "Login", "");
        // The game's field names differ from the server's: rating becomes rolePower, vip becomes
        // vipLevel, zoneName becomes serverName and diamond becomes balance.
        Game.call(activity, "OnUserInfoGet", "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"rating\":\"900\",\"partyName\":\"Guild\","
                + "\"roleLevel\":\"10\",\"vip\":\"3\",\"diamond\":\"50\",\"zoneName\":\"S1\"}");
        // Android's JSONObject keeps keys in insertion order, so this exact string also fixes the
        // order in which the role fields are put.
        assertEquals("{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"10\",\"vipLevel\":\"3\",\"serverName\":\"S1\","
                + "\"partyName\":\"Guild\",\"balance\":\"50\",\"rolePower\":\"900\"}", SdkServer.find(QGManager.getOaid()).role.toString());

        try {
            Game.call(activity, "OnUserInfoGet", "{\"roleId\":\"r1\"}");
            // fail throws an AssertionError, which the catch below doesn't take, so a report
            // missing most fields must throw for the test to pass.
            fail();
        } catch (RuntimeException e) {
            assertEquals("用户信息获取失败", e.getMessage());
        }
    }

    @Test
    public void accountQueriesBeforeAndAfterSignIn() {
        MainActivity activity = Game.start().get();
        assertEquals("", QGManager.getUserName());
        assertEquals("", QGManager.getLoginToken());
        assertEquals("", QGManager.getAuthToken());
        assertEquals(0, QGManager.getAge());
        assertTrue(QGManager.getRealName());
        assertNotNull(QGManager.getExtInfo());
        // Before sign-in, these two queries are expected to throw rather than answer.
        assertThrows(NullPointerException.class, QGManager::isGuest);
        assertThrows(NullPointerException.class, QGManager::isBindPhone);

        Game.call(activity, "Login", "");
        SdkServer.Account account = SdkServer.find(QGManager.getOaid());
        assertEquals(account.uid, QGManager.getUID());
        assertEquals(account.userName, QGManager.getUserName());
        assertEquals(account.token, QGManager.getLoginToken());
        assertEquals(account.authToken, QGManager.getAuthToken());
        assertNotEquals(account.token, account.authToken);
        // SdkServer accounts always carry isGuest 1 and checkRealName 1, which shows here as a
        // guest without the real-name check. No phone was bound, so isBindPhone is false.
        assertTrue(QGManager.isGuest());
        assertFalse(QGManager.getRealName());
        assertFalse(QGManager.isBindPhone());
        assertEquals("device", QGManager.getLoginType());
    }

    @Test
    public void floatOpensTheUserCentreAndFollowsPauseAndResume() {
        ActivityController<MainActivity> controller = Game.start();
        MainActivity activity = controller.get();
        Game.call(activity, "Login", "");
        // showFloat(false) docks the float on the left instead.
        QGManager.showFloat(false);
        View floatView = activity.findViewById(Game.id("qg_float_view"));
        assertEquals(Gravity.LEFT, ((FrameLayout.LayoutParams) floatView.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        floatView.performClick();
        // Robolectric records started activities instead of launching them, so the click is
        // checked through the next recorded intent.
        assertEquals(GameSliderBarActivityV2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        controller.pause();
        assertEquals(View.GONE, floatView.getVisibility());
        controller.resume();
        assertEquals(View.VISIBLE, floatView.getVisibility());
        Game.call(activity, "Logout", "");
        // After Logout, a resume no longer shows the float, unlike the resume while signed in.
        controller.pause().resume();
        assertEquals(View.GONE, floatView.getVisibility());
    }

}
