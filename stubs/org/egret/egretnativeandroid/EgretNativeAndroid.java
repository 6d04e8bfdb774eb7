/*
 * Stand-in for the Egret native runtime, the game engine, which is not rebuilt here. It holds only
 * what MainActivity uses. It keeps the interfaces that the app registers, so that the game's side
 * of a run can call one by name, and the last message sent to the game on each channel.
 */
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }

    public final Config config = new Config();
    /** The interfaces that the app registered, by name. */
    public final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    /** The last message sent to the game, by channel. */
    public final Map<String, String> sent = new HashMap<>();
    public String url;
    public boolean paused;

    private final Activity activity;
    private FrameLayout rootFrameLayout;

    public EgretNativeAndroid(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when the device reports OpenGL ES 2.0 or later.
     */
    public boolean checkGlEsVersion() {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    /**
     * This only stores the url and makes an empty layout, whereas the Egret runtime loads the game
     * from that url.
     */
    public boolean initialize(String url) {
        this.url = url;
        rootFrameLayout = new FrameLayout(activity);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    /**
     * This only keeps the last message per channel, whereas the Egret runtime delivers it to the
     * game's script.
     */
    public void callExternalInterface(String name, String message) {
        sent.put(name, message);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

}
