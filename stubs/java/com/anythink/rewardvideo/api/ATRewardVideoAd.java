// Stand-in for TopOn's rewarded video ad (com.anythink.rewardvideo.api.ATRewardVideoAd). No ad network is
// reached: a load answers on the main looper, and showing plays the ad as its callbacks: play start, then
// after PLAY_MS reward, play end and closed. A test reaches the listener to drive a click or a play failure.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    /** What a load answers: "loaded", "failed" or "none" (no answer). A test may change it. */
    public static String loadAnswer = "loaded";
    /** The network firm id of a shown ad's ATAdInfo. A test may change it. */
    public static int networkFirmId = 6;
    /** How long a video plays, in ms. */
    public static final long PLAY_MS = 1000;

    public ATRewardVideoListener listener;
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        final String answer = loadAnswer;
        handler.post(() -> {
            if ("loaded".equals(answer)) {
                ready = true;
                listener.onRewardedVideoAdLoaded();
            } else if ("failed".equals(answer)) {
                listener.onRewardedVideoAdFailed(new AdError("stand-in: no fill for " + placementId));
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId, networkFirmId);
        handler.post(() -> listener.onRewardedVideoAdPlayStart(info));
        handler.postDelayed(() -> {
            listener.onReward(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onRewardedVideoAdClosed(info);
        }, PLAY_MS);
    }
}
