// Stand-in for the Egret engine (org.egret.egretnativeandroid.EgretNativeAndroid). It runs no game: it keeps
// the interfaces that the app registers, so that the game's side (a test, a check) can call them, and logs
// and keeps each call that the app makes to the game.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EgretNativeAndroid {
    private static final String TAG = "EgretNativeAndroid";

    public static class Config {
        /** The folder that the game is loaded from. */
        public String preloadPath;
    }

    public final Config config = new Config();
    /** The app's interfaces, by name, for the game to call. */
    public final Map<String, INativePlayer.INativeInterface> externalInterfaces = new ConcurrentHashMap<>();
    /** Each call made to the game: {name, message}. */
    public final List<String[]> gameCalls = new CopyOnWriteArrayList<>();
    private final FrameLayout rootLayout;

    public EgretNativeAndroid(Context context) {
        rootLayout = new FrameLayout(context);
    }

    public void initialize(String url) {
        Log.i(TAG, "initialize " + url + " preloadPath=" + config.preloadPath);
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        externalInterfaces.put(name, nativeInterface);
    }

    public void callExternalInterface(String name, String message) {
        Log.i(TAG, "callExternalInterface " + name + " " + message);
        gameCalls.add(new String[]{name, message});
    }
}
