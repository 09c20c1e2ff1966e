/*
 * Produces a persistent per-install identifier: getUuid returns the value cached in AppDataStore
 * and, only when that value is empty, derives one from Build field lengths and the Android ID,
 * strips its hyphens and saves it. A separate helper builds a colon-joined device description from
 * the same sources.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import java.util.UUID;

import ad.info.parse.AppDataStore;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdIdProvider {
    public static AdIdProvider INSTANCE = new AdIdProvider();
    public static final String SP_KEY_UUID = "HBBXSDK_SP_KEY_UUID";
    public static final String TAG = "UUIDUtil";

    public static AdIdProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Appends the Android ID to the colon-joined Build fields, with the serial placed before it
     * below Android O; if anything throws, it returns the description's hash code plus the Android
     * ID.
     */
    private String buildDeviceFingerprint(Context context) {
        String deviceInfo = Build.BOARD + ":" + Build.BRAND + ":" + Build.CPU_ABI + ":" + Build.DEVICE + ":" + Build.DISPLAY + ":" + Build.HOST + ":" + Build.ID + ":" + Build.MANUFACTURER + ":" + Build.MODEL + ":" + Build.PRODUCT + ":" + Build.TAGS + ":" + Build.TYPE + ":" + Build.USER;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                deviceInfo = deviceInfo + ":" + Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                deviceInfo = deviceInfo + ":" + Build.SERIAL + Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            return deviceInfo;
        } catch (Exception e) {
            return deviceInfo.hashCode() + ":" + Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    private String buildUuid(Context context) {
        // Each Build field adds the last digit of its length, so a 7-character board name adds 7,
        // giving a fixed prefix plus 13 digits.
        String dev = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
        try {
            String serialNo;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serialNo = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                serialNo = Build.SERIAL + Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            // The int hash codes widen to long, so each UUID half has its upper 32 bits all 0 for
            // a non-negative hash or all f for a negative one.
            return new UUID(dev.hashCode(), serialNo.hashCode()).toString();
        } catch (Exception e) {
            // On O and later a null Android ID makes hashCode throw, and this path hashes
            // String.valueOf of it, the text null.
            return new UUID(dev.hashCode(), String.valueOf(Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).hashCode()).toString();
        }
    }

    public String getUuid(Context context) {
        String uuid = (String) AppDataStore.getInstance().getValue(SP_KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            // Dropping the four hyphens leaves 32 hex characters, and saving them lets later calls
            // skip Build and Settings.
            uuid = buildUuid(context).replaceAll("-", "");
            AppDataStore.getInstance().putValue(SP_KEY_UUID, uuid);
        }
        return uuid;
    }
}
