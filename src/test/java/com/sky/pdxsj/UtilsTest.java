/*
 * Runs CheckIP.checkIfShanghai against IpApiServer on a free local port, reached by setting the
 * JVM's HTTP proxy properties. It also checks NotchUtils under several brands on an activity taken
 * fully to visible and on one that is only created. check turns the asynchronous callback into a
 * two-element answer by polling.
 */
package com.sky.pdxsj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import ipapi.IpApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/**
 * CheckIP against the ip-api stand-in, reached through the JVM's proxy settings, and NotchUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /** Returns {"true" or "false", location} or {"error", message}. */
    private static String[] check(String ip) throws InterruptedException {
        final String[] answer = new String[2];
        CheckIP.checkIfShanghai(ip, new CheckIP.ShanghaiCheckCallback() {
            @Override
            public void onResult(boolean isShanghai, String location) {
                answer[1] = location;
                // answer[0] is what the wait loop watches, so the location is stored before it.
                answer[0] = String.valueOf(isShanghai);
            }

            @Override
            public void onError(String error) {
                answer[1] = error;
                answer[0] = "error";
            }
        });
        // The loop polls up to 400 times at 25 ms, about 10 seconds, calling Game.idle between
        // sleeps; a callback that never comes leaves nulls, and the asserts fail.
        for (int i = 0; i < 400 && answer[0] == null; i++) {
            Thread.sleep(25);
            Game.idle();
        }
        return answer;
    }

    @Test
    public void checkIfShanghai() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for http.proxyPort.
        HttpServer server = IpApiServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            String[] shanghai = check("58.33.10.20");
            assertEquals("true", shanghai[0]);
            assertTrue(shanghai[1].contains("IP: 58.33.10.20\n国家: 中国\n地区: 上海市\n城市: 上海"));
            assertEquals("false", check("123.113.1.1")[0]);
            // CheckIP puts its own prefix before the server's fail message.
            assertEquals("APO retur error : no data for this address", check("203.0.113.5")[1]);

            server.stop(0);
            // The server is stopped, yet a three-part address still gets CheckIP's own error, so
            // the format is checked before any request.
            assertEquals("IP address is error", check("58.33.10")[1]);
            String[] down = check("58.33.10.20");
            assertEquals("error", down[0]);
            assertTrue(down[1].startsWith("ip ip ip check error: "));
        } finally {
            // Clearing the proxy properties keeps later tests from sending their HTTP through a
            // closed port.
            server.stop(0);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void notchFromInsetsFirstThenTheBrandsHook() {
        ShadowBuild.setBrand("HUAWEI");
        Activity shown = Robolectric.buildActivity(Activity.class).setup().get();
        // A fully set-up activity reports no notch even on HUAWEI. An activity that is only
        // created falls back to the brand: HUAWEI gives a 120 by 80 notch, honor a notch of size 0
        // by 0, and vivo none.
        assertFalse(NotchUtils.hasNotch(shown));

        Activity unattached = Robolectric.buildActivity(Activity.class).create().get();
        assertTrue(NotchUtils.hasNotch(unattached));
        assertArrayEquals(new int[]{120, 80}, NotchUtils.getNotchSize(unattached));
        ShadowBuild.setBrand("honor");
        assertTrue(NotchUtils.hasNotch(unattached));
        assertArrayEquals(new int[]{0, 0}, NotchUtils.getNotchSize(unattached));
        ShadowBuild.setBrand("vivo");
        assertFalse(NotchUtils.hasNotch(unattached));
        assertArrayEquals(new int[]{0, 0}, NotchUtils.getNotchSize(unattached));
    }

}
