// Stand-in for the MSA device-id SDK (com.bun.miitmdid.core.MdidSdkHelper): it answers, on the main looper,
// with ids derived from the device's Android id.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {
    /** Whether the device supports the ids; without support the answer is false and no supplier. A test may change it. */
    public static boolean support = true;

    public static void InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final IdSupplier supplier = new IdSupplier() {
            @Override
            public String getOAID() {
                return id("oaid");
            }

            @Override
            public String getAAID() {
                return id("aaid");
            }

            @Override
            public String getVAID() {
                return id("vaid");
            }

            private String id(String kind) {
                return UUID.nameUUIDFromBytes((kind + androidId).getBytes()).toString();
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.OnSupport(support, support ? supplier : null));
    }
}
