/*
 * Contract for one ad helper: load, show and close an ad, and follow activity lifecycle callbacks.
 */
package com.fc.qmnczjb.jrtt.helper;

public interface AdHelperInterface {
    void initAd(String data);
    void showAd(String data);
    void closeAd();

    void onStart();
    void onStop();
    void onDestroy();
    void onResume();
    void onPause();

}
