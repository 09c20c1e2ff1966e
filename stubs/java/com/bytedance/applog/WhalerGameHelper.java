// Stand-in for ByteDance applog's WhalerGameHelper (com.bytedance.applog): it logs each ad event.
package com.bytedance.applog;

import android.util.Log;

import java.util.Map;

public class WhalerGameHelper {
    public static void adShow(String adType, String adPosition, String adSource, Map<String, Object> extra) {
        Log.i("WhalerGameHelper", "adShow " + adType);
    }

    public static void adButtonClick(String adType, String adPosition, String adSource, Map<String, Object> extra) {
        Log.i("WhalerGameHelper", "adButtonClick " + adType);
    }
}
