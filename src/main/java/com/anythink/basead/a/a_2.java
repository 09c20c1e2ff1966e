/*
 * Holds helpers for offer clicks and event reports: a table of consecutive type codes, a click
 * handoff to a registered handler, report dispatch that branches on the unit's concrete type,
 * eligibility checks keyed on button type, and an installed-package lookup. A click counts as
 * handled only when a handler exists. Reports run inline off the main thread and go to a separate
 * runner when called on it.
 */
package com.anythink.basead.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.anythink.core.api.IExHandler;
import com.anythink.core.common.d.j;
import com.anythink.core.common.d.p;
import com.anythink.core.common.d.u;
import com.anythink.core.common.d.v;

public final class a_2 {
    /**
     * Codes run 1 to 34 in order; the shown code tests 8 for the extra report and 1 to 5, 8 and 9
     * for button checks.
     */
    public static final int a = 1;
    public static final int b = 2;
    public static final int c = 3;
    public static final int d = 4;
    public static final int e = 5;
    public static final int f = 6;
    public static final int g_3 = 7;
    public static final int h_3 = 8;
    public static final int i_3 = 9;
    public static final int j = 10;
    public static final int k = 11;
    public static final int l = 12;
    public static final int m = 13;
    public static final int n = 14;
    public static final int o = 15;
    public static final int p = 16;
    public static final int q = 17;
    public static final int r = 18;
    public static final int s = 19;
    public static final int t = 20;
    public static final int u = 21;
    public static final int v = 22;
    public static final int w = 23;
    public static final int x = 24;
    public static final int y = 25;
    public static final int z = 26;
    public static final int A = 27;
    public static final int B = 28;
    public static final int C = 29;
    public static final int D = 30;
    public static final int E = 31;
    public static final int F = 32;
    public static final int G = 33;
    public static final int H = 34;

    public static boolean a(Context context, com.anythink.core.common.d.i requestInfo, com.anythink.core.common.d.h unitGroupInfo, com.anythink.basead.c.e clickInfo, String selfCde) {
        try {
            // With no handler, or any Throwable including one from the handler, the method returns
            // false, so true means only that the click was handed off.
            final IExHandler exHandler = com.anythink.core.common.b.h.a().b();

            // A null clickInfo or an empty c both pass the empty string.
            String td = clickInfo != null && !TextUtils.isEmpty(clickInfo.c) ? clickInfo.c : "";

            if (exHandler != null) {
                exHandler.handleOfferClick(context, requestInfo, unitGroupInfo, selfCde, td, new Runnable() {
                    @Override
                    public final void run() {
                        // Only u units call g after the handler finishes, first a() and then a()
                        // with f() and the unit.
                        if (unitGroupInfo instanceof u) {
                            g.a(context.getApplicationContext()).a();
                            g.a(context.getApplicationContext()).a(unitGroupInfo.f(), unitGroupInfo);
                        }
                    }
                });
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    public static void a(int type, com.anythink.core.common.d.h unitGroupInfo, @NonNull com.anythink.basead.c.h trackingInfo) {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                if (unitGroupInfo instanceof p) {
                    p nativeAdInternalSelfRenderAd = (p) unitGroupInfo;
                    // Type 8 sends an extra report built from D() and trackingInfo.a before the
                    // regular one.
                    if (type == 8) {
                        com.anythink.basead.h.c extraReport = new com.anythink.basead.h.c(nativeAdInternalSelfRenderAd.D(), trackingInfo.a);
                        extraReport.a(0, null);
                    }

                    com.anythink.basead.h.b report = new com.anythink.basead.h.b(type, nativeAdInternalSelfRenderAd, trackingInfo.a);
                    report.b(trackingInfo.b);
                    report.a(0, null);
                } else {
                    // Callers must pass a p or a u; any other subtype fails this cast inside the
                    // runnable.
                    u aDCacheManager = (u) unitGroupInfo;
                    i.a(type, aDCacheManager, trackingInfo);
                }
            }
        };

        // Off the main thread the report runs right away
        if (Looper.getMainLooper() != Looper.myLooper()) {
            runnable.run();
        } else {
            // On the main thread the runnable goes to this runner instead of running inline.
            com.anythink.core.common.i.a.a_2.a().a(runnable);
        }
    }

    public static boolean a(int buttonType, j offer) {
        // The ternary binds after the ors: types 1 to 5 and 8 need a v with A() of 1, type 9 needs
        // a v with B() of 1, and every other type, such as 6, gives false.
        return buttonType == 1
                || buttonType == 2
                || buttonType == 3
                || buttonType == 4
                || buttonType == 5
                || buttonType == 8 ? offer instanceof v && ((v) offer).A() == 1 : buttonType == 9 && offer instanceof v && ((v) offer).B() == 1;
    }

    private static boolean a(com.anythink.core.common.d.h unitGroupInfo, j campaign) {

        // For an f unit the campaign must be a v with z() of 1; otherwise the unit itself must be
        // a p with C() of 1.
        return unitGroupInfo instanceof com.anythink.core.common.d.f ? campaign instanceof v && ((v) campaign).z() == 1 : unitGroupInfo instanceof p && ((p) unitGroupInfo).C() == 1;
    }

    public static boolean a(Context context, String packagename) {
        if (context != null && !TextUtils.isEmpty(packagename)) {
            try {
                PackageManager pm = context.getPackageManager();
                // A package that cannot be found makes this lookup throw, which maps to false.
                pm.getApplicationInfo(packagename, PackageManager.MATCH_UNINSTALLED_PACKAGES);
                return true;
            } catch (Throwable error) {
                return false;
            }
        } else {
            return false;
        }
    }
}
