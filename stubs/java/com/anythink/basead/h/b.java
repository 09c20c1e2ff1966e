// Stand-in for a class of TopOn's ad SDK that com.anythink.basead.a.a_2 names: only what a_2 calls.
// A tracking report; sending it records it in sent.
package com.anythink.basead.h;

import com.anythink.core.common.d.p;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class b {
    public static final List<String> sent = new CopyOnWriteArrayList<>();
    private final int type;
    private final String trackingA;
    private String trackingB;

    public b(int type, p ad, String trackingA) {
        this.type = type;
        this.trackingA = trackingA;
    }

    public void b(String trackingB) {
        this.trackingB = trackingB;
    }

    public void a(int code, Object extra) {
        sent.add(type + ":" + trackingA + ":" + trackingB);
    }
}
