/*
 * Creates the rewarded-video and caishen ad helpers for one Activity and Egret runtime, and links
 * each helper back to this manager. It forwards the five Activity lifecycle callbacks to both
 * helpers, always rewarded video first.
 */
package com.fc.qmnczjb.jrtt;

import android.app.Activity;

import com.fc.qmnczjb.jrtt.helper.iplm.AdCaishenHelper;
import com.fc.qmnczjb.jrtt.helper.iplm.AdRewardHelper;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * 持有激励视频与财神广告，并把生命周期传给它们。
 */
public class AdManager {
    private AdRewardHelper _adRewardHelper;
    private AdCaishenHelper _adCaishenHelper;

    /**
     * Both helpers share the same activity and runtime. setManager gives each helper a reference
     * to this manager, whose getters return both helpers.
     */
    public AdManager(Activity activity, EgretNativeAndroid nativeAndroid) {
        _adRewardHelper = new AdRewardHelper(activity, nativeAndroid);
        _adCaishenHelper = new AdCaishenHelper(activity, nativeAndroid);
        _adRewardHelper.setManager(this);
        _adCaishenHelper.setManager(this);
    }

    public AdRewardHelper getAdRewardHelper() {
        return _adRewardHelper;
    }

    public AdCaishenHelper getAdCaishenHelper() {
        return _adCaishenHelper;
    }

    public void onStart() {
        _adRewardHelper.onStart();
        _adCaishenHelper.onStart();
    }

    public void onStop() {
        _adRewardHelper.onStop();
        _adCaishenHelper.onStop();
    }

    public void onResume() {
        _adRewardHelper.onResume();
        _adCaishenHelper.onResume();
    }

    public void onPause() {
        _adRewardHelper.onPause();
        _adCaishenHelper.onPause();
    }

    public void onDestroy() {
        _adRewardHelper.onDestroy();
        _adCaishenHelper.onDestroy();
    }
}
