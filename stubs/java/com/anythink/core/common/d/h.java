// Stand-in for a class of TopOn's ad SDK that com.anythink.basead.a.a_2 names: only what a_2 calls.
// The unit group info of an ad; f() is its id.
package com.anythink.core.common.d;

public class h {
    public String f() {
        return getClass().getSimpleName();
    }
}
