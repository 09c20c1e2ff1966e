/*
 * Gives code that has no Activity at hand the application Context, which it takes from the
 * utilcode library's Utils.
 */
package app.util;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class AppUtil {
    /**
     * 当前应用的 Context
     */
    public static Context getAppContext() {
        return Utils.getApp();
    }
}
