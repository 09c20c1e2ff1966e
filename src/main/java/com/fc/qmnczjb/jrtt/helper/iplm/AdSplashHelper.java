/*
 * Shows the splash ad by first running the parent class's showAd and then starting
 * SplashAdShowActivity for a result. The host activity's onActivityResult therefore sees the
 * outcome under request code 211.
 */
package com.fc.qmnczjb.jrtt.helper.iplm;

import android.app.Activity;
import android.content.Intent;

import com.fc.qmnczjb.jrtt.SplashAdShowActivity;
import com.fc.qmnczjb.jrtt.helper.AdHelperParent;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * 开屏广告：在 SplashAdShowActivity 中展示，结束后以 211 返回调用方。
 */
public class AdSplashHelper extends AdHelperParent {
    public static final int REQUEST_SPLASH_AD = 211;

    public AdSplashHelper(Activity activity, EgretNativeAndroid nativeAndroid) {
        super(activity, nativeAndroid);
    }

    @Override
    public void showAd(String position_extra) {
        super.showAd(position_extra);
        _activity.startActivityForResult(new Intent(_activity, SplashAdShowActivity.class), REQUEST_SPLASH_AD);
    }
}
