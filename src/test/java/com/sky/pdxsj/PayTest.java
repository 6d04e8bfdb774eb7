/*
 * Drives payment through the "Mai" bridge interface with one order JSON. Before sign-in the order
 * is refused, then it is answered unpaid, then paid once SdkServer.paid is set; an incomplete
 * order gets a parse failure. A second test checks launchTapTap with and without the com.taptap
 * package, and the detail page called directly.
 */
package com.sky.pdxsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.fenrotec.QGManager;
import com.fenrotec.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Payment and TapTap through the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * A full order; the last check sends only RoleID to get the parse error.
     */
    private static final String ORDER = "{\"RoleID\":\"r1\",\"RoleLevel\":\"10\",\"RoleName\":\"Hero\",\"serverName\":\"S1\","
            + "\"vipLevel\":\"3\",\"Amount\":\"6.00\",\"Count\":\"2\",\"ExtrasParams\":\"x\",\"PayParam\":\"p\","
            + "\"OrderSubject\":\"60 gems\",\"OrderID\":\"G-1\"}";

    @Test
    public void payNeedsSignInAndAnswersUnpaidUnlessPaid() {
        MainActivity activity = Game.start().get();
        Game.call(activity, "Mai", ORDER);
        // Before the Login call nobody is signed in, so the order is refused with this toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        Game.call(activity, "Login", "");
        Game.call(activity, "Mai", ORDER);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        String unpaid = QGManager.getSDKOrderID();
        // SDK order IDs start with "SDK" followed by the UID.
        assertTrue(unpaid.startsWith("SDK" + QGManager.getUID()));

        // A shared static switch; the finally resets it so later tests see unpaid orders again.
        SdkServer.paid = true;
        try {
            Game.call(activity, "Mai", ORDER);
        } finally {
            SdkServer.paid = false;
        }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Each attempt makes a new order ID.
        assertNotEquals(unpaid, QGManager.getSDKOrderID());

        RuntimeException missing = assertThrows(RuntimeException.class, () -> Game.call(activity, "Mai", "{\"RoleID\":\"r1\"}"));
        // The parse failure comes out of the bridge call as a RuntimeException rather than as a
        // toast.
        assertTrue(missing.getMessage().startsWith("解析失败"));
    }

    @Test
    public void tapTapOpensTheStoreAppWhenItIsThere() {
        MainActivity activity = Game.start().get();
        Game.call(activity, "launchTapTap", "123");
        // Without the package, the failure text goes back over launchTapTapCB and nothing is
        // started.
        assertEquals("This device not install TAPTAP App", Game.runtime(activity).sent.get("launchTapTapCB"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.taptap";
        // Installing a package with that name is enough for the next call to start the view
        // intent.
        shadowOf(activity.getPackageManager()).installPackage(store);
        Game.call(activity, "launchTapTap", "123");
        assertEquals("success", Game.runtime(activity).sent.get("launchTapTapCB"));
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertEquals("taptap://taptap.com/app?tab_name=review&app_id=123", review.getDataString());

        Game.Result result = new Game.Result();
        QGManager.launchTapTapDetail(activity, "123", result);
        assertEquals("success", result.value);
        assertEquals("taptap://taptap.com/app?tab_name=detail&app_id=123", shadowOf(activity).getNextStartedActivity().getDataString());
    }

}
