// Stand-in for GDT's SDK manager (com.qq.e.comm.managers.GDTAdSdk): it logs the open-or-install dialog call.
package com.qq.e.comm.managers;

import android.util.Log;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;

public class GDTAdSdk {
    private static final GDTAdSdk manager = new GDTAdSdk();

    public static GDTAdSdk getGDTAdManger() {
        return manager;
    }

    public void showOpenOrInstallAppDialog(GDTAppDialogClickListener listener) {
        Log.i("GDTAdSdk", "showOpenOrInstallAppDialog");
    }
}
