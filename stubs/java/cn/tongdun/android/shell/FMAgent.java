// Stand-in for tongdun's device fingerprint SDK (cn.tongdun.android.shell.FMAgent): it answers, on the main
// looper, with a black box made from the device's data.
package cn.tongdun.android.shell;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import cn.tongdun.android.shell.inter.FMCallback;

public class FMAgent {
    public static final String ENV_PRODUCTION = "production";

    public static void initWithCallback(Context context, String env, final FMCallback callback) {
        String device = env + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|"
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String blackBox = Base64.encodeToString(device.getBytes(), Base64.NO_WRAP);
        new Handler(Looper.getMainLooper()).post(() -> callback.onEvent(blackBox));
    }
}
