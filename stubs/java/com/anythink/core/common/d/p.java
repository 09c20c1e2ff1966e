// Stand-in for a class of TopOn's ad SDK that com.anythink.basead.a.a_2 names: only what a_2 calls.
// A self-rendered native ad, whose tracking is sent as com.anythink.basead.h reports.
package com.anythink.core.common.d;

public class p extends h {
    public int C() {
        return 0;
    }

    public String D() {
        return "";
    }
}
