// Stand-in for a class of TopOn's ad SDK that com.anythink.basead.a.a_2 names: only what a_2 calls.
// An offer with its switches; each answers 0 (off) here.
package com.anythink.core.common.d;

public class v extends j {
    public int z() {
        return 0;
    }

    public int A() {
        return 0;
    }

    public int B() {
        return 0;
    }
}
