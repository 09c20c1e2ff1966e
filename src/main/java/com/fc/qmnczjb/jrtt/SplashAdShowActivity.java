/*
 * Shows a splash ad through ATSplashAd in a full-display container and reports its end to the
 * caller. onCreate sizes the container, picks the placement ID (a stored override or the
 * AdConstants default), and either shows a ready ad at once or loads one and shows it in
 * onAdLoaded. A load error and a dismissal both lead to jumpToMainActivity, which returns result
 * 211 with action showSplashAd rather than starting MainActivity itself.
 */
package com.fc.qmnczjb.jrtt;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.bytedance.applog.WhalerGameHelper;
import com.fc.qmnczjb.jrtt.uikit.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class SplashAdShowActivity extends Activity implements ATSplashAdListener {
    private static final String TAG = "SplashAdShowActivity";
    ATSplashAd splashAd;
    FrameLayout container;
    boolean hasHandleJump = false; //防止回调多次处理开屏跳转

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_show);
        container = findViewById(R.id.splash_ad_container);

        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        int screenOrientation = getResources().getConfiguration().orientation;
        // Every branch sizes the container to the full display; only landscape locks to sensor
        // landscape, and anything else locks to sensor portrait.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        } else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;   //竖屏的宽高
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;   //竖屏的宽高
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        }

        ATMediationRequestInfo requestInfo = new TTATRequestInfo("YOUR_TT_APP_ID", "YOUR_TT_SPLASH_SLOT_ID", false);
        requestInfo.setAdSourceId("YOUR_AD_SOURCE_ID");

        String splashId = getUserInfo("splashads");
        // "1" is getUserInfo's default for no stored ID, so the AdConstants placement is kept;
        // otherwise the stored ID replaces the static value for later readers too.
        if (!splashId.equals("1")) {
            AdConstants.splashTopOnPlacementID = splashId;
        }
        // 5000 is the ad load timeout in milliseconds.
        splashAd = new ATSplashAd(this, AdConstants.splashTopOnPlacementID, requestInfo, this, 5000);
        // Passes the container size to the ad SDK so the ad is laid out to fill it.
        Map<String, Object> localMap = new HashMap<String, Object>();
        localMap.put("key_width", layoutParams.width);
        localMap.put("key_height", layoutParams.height);
        splashAd.setLocalExtra(localMap);
        if (splashAd.isAdReady()) {
            LogUtil.I("开屏广告show");
            splashAd.show(this, container);
        } else {
            LogUtil.I("开屏广告开始预加载:" + AdConstants.splashTopOnPlacementID);
            splashAd.loadAd();
        }
    }

    private String getUserInfo(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("AD_INFO", Activity.MODE_PRIVATE);
        return sharedPreferences.getString(key, "1");
    }

    @Override
    public void onAdLoaded() {
        LogUtil.I("开屏广告预加载成功");
        splashAd.show(this, container);
    }

    @Override
    public void onNoAdError(AdError adError) {
        LogUtil.E("开屏广告预加载失败" + adError.getFullErrorInfo());
        jumpToMainActivity();
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        LogUtil.I("开屏广告onAdShow");
        WhalerGameHelper.adShow(AdConstants.CN_SPLASH, "", "", null);
        GameLog.sendMessage(AdConstants.uid, 2);  //开屏广告弹出
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        LogUtil.I("开屏广告点击");
        WhalerGameHelper.adButtonClick(AdConstants.CN_SPLASH, "", "", null);
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
        LogUtil.E("开屏广告结束" + atAdInfo.toString());
        // finish() does not stop this method, so the close event is still logged after the jump.
        jumpToMainActivity();
        GameLog.sendMessage(AdConstants.uid, 3);  // 开屏广告取消
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.onDestory();
        }
    }

    /**
     * Reached from both a load failure and a dismissal; the flag ensures setResult and finish
     * happen only once.
     */
    public void jumpToMainActivity() {
        if (!hasHandleJump) {
            hasHandleJump = true;
            Intent intent = new Intent();
            intent.putExtra("action", "showSplashAd");
            setResult(211, intent);
            finish();
        }
    }
}
