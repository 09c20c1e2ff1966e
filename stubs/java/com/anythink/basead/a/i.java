// Stand-in for a class of TopOn's ad SDK that com.anythink.basead.a.a_2 names: only what a_2 calls.
// The tracking sender of cached ads; it records each type in sent.
package com.anythink.basead.a;

import com.anythink.core.common.d.u;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class i {
    public static final List<String> sent = new CopyOnWriteArrayList<>();

    public static void a(int type, u ad, com.anythink.basead.c.h trackingInfo) {
        sent.add(type + ":" + trackingInfo.a);
    }
}
