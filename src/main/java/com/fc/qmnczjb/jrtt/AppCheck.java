/*
 * Backs the caishen ad flow: it checks whether a package is installed, launches that package, and
 * starts or stops a TimeHelper created for the same activity. setAdTimerListener only forwards the
 * listener to that TimeHelper.
 */
package com.fc.qmnczjb.jrtt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fc.qmnczjb.jrtt.helper.AdTimerListener;

/**
 * 财神广告的应用检查：是否已安装、启动应用，以及跳转后的 20 秒计时。
 */
public class AppCheck {
    Activity _activity;
    private TimeHelper _timeHelper;

    public AppCheck(Activity activity) {
        _activity = activity;
        _timeHelper = new TimeHelper(activity);
    }

    public void setAdTimerListener(AdTimerListener listener) {
        _timeHelper.setAdTimerListener(listener);
    }

    /**
     * Returns false for a null or empty name without a lookup. For an absent package,
     * getPackageInfo throws NameNotFoundException, which is turned into false.
     */
    public boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            _activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Does nothing when the package has no launch intent, for example when it is not installed.
     */
    public void startJump(String packageName) {
        Intent intent = _activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            _activity.startActivity(intent);
        }
    }

    public void startCount() {
        _timeHelper.startCount();
    }

    public void stopCount() {
        _timeHelper.stopCount();
    }
}
