// Stand-in for TopOn's splash ad (com.anythink.splashad.api.ATSplashAd). No ad network is reached: a load
// answers on the main looper, and showing calls onAdShow and, a moment later, onAdDismiss.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {
    /** What a load answers: "loaded", "failed" or "none" (no answer). A test may change it. */
    public static String loadAnswer = "loaded";
    /** How long a shown splash stays, in ms. */
    public static final long SHOW_MS = 1000;

    private final String placementId;
    private final ATSplashAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Map<String, Object> localExtra;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATMediationRequestInfo requestInfo,
                      ATSplashAdListener listener, int timeoutMs) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        final String answer = loadAnswer;
        handler.post(() -> {
            if ("loaded".equals(answer)) {
                ready = true;
                listener.onAdLoaded();
            } else if ("failed".equals(answer)) {
                listener.onNoAdError(new AdError("stand-in: no fill for " + placementId));
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        Log.i("ATSplashAd", "show " + placementId + " " + localExtra);
        final ATAdInfo info = new ATAdInfo(placementId, 0);
        handler.post(() -> listener.onAdShow(info));
        handler.postDelayed(() -> listener.onAdDismiss(info, null), SHOW_MS);
    }

    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }
}
