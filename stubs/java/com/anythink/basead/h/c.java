// Stand-in for a class of TopOn's ad SDK that com.anythink.basead.a.a_2 names: only what a_2 calls.
// The extra report of a click (type 8); sending it records it in sent.
package com.anythink.basead.h;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class c {
    public static final List<String> sent = new CopyOnWriteArrayList<>();
    private final String adData;
    private final String trackingA;

    public c(String adData, String trackingA) {
        this.adData = adData;
        this.trackingA = trackingA;
    }

    public void a(int code, Object extra) {
        sent.add(adData + ":" + trackingA);
    }
}
