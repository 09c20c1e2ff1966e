/*
 * Hosts the Egret native runtime. It first points the engine's preload path at the hot-update game
 * directory, then builds the ad manager and registers the interfaces the game can call, and only
 * then initializes the engine with the game URL. Game messages arrive as JSON strings. setUserInfo
 * stores the id and token in static fields, while initAd and showAd pick the caishen or rewarded
 * helper from the type field. Lifecycle callbacks go to the engine where needed and then to the ad
 * manager.
 */
package com.fc.qmnczjb.jrtt;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fc.qmnczjb.jrtt.helper.AdHelperParent;
import com.fc.qmnczjb.jrtt.uikit.LogUtil;
import com.fc.qmnczjb.jrtt.version.UpdateVersion;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏界面：运行 AdConstants.url 的游戏，游戏通过外部接口调用广告。
 */
public class MainActivity extends Activity {
    public static String _userId = "";
    public static String _token = "";

    EgretNativeAndroid _nativeAndroid;
    AdManager _adManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _nativeAndroid = new EgretNativeAndroid(this);
        _nativeAndroid.config.preloadPath = UpdateVersion.getGamePath();
        _adManager = new AdManager(this, _nativeAndroid);
        // Registered before initialize, so the interfaces are in place when the game first loads.
        setExternalInterfaces();
        _nativeAndroid.initialize(AdConstants.url);
        setContentView(_nativeAndroid.getRootFrameLayout());
    }

    private void setExternalInterfaces() {
        _nativeAndroid.setExternalInterface("setUserInfo", message -> {
            JSONObject json = toJson(message);
            _userId = json.optString("id");
            _token = json.optString("token");
        });
        _nativeAndroid.setExternalInterface("initAd", message -> {
            JSONObject json = toJson(message);
            getHelper(json.optInt("type")).initAd(json.optString("adId"));
        });
        // The helper receives the whole raw message, not just the type. A malformed message parses
        // to an empty object, so optInt gives 0.
        _nativeAndroid.setExternalInterface("showAd", message -> getHelper(toJson(message).optInt("type")).showAd(message));
        // Always goes to the rewarded helper, whatever the message contains.
        _nativeAndroid.setExternalInterface("initDefaultAd", message -> _adManager.getAdRewardHelper().initDefaultAd(message));
    }

    /** 类型 6 为财神广告，其余为激励视频 */
    private AdHelperParent getHelper(int type) {
        if (type == _adManager.getAdCaishenHelper()._AdType) {
            return _adManager.getAdCaishenHelper();
        }
        return _adManager.getAdRewardHelper();
    }

    /**
     * Never returns null: invalid JSON is logged and replaced by an empty object, so the opt
     * getters fall back to their defaults.
     */
    private static JSONObject toJson(String message) {
        try {
            return new JSONObject(message);
        } catch (JSONException e) {
            LogUtil.E("游戏消息格式错误:" + message);
            return new JSONObject();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        _adManager.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        _adManager.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        _nativeAndroid.resume();
        _adManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        _nativeAndroid.pause();
        _adManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _adManager.onDestroy();
    }
}
