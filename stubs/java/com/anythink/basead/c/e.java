// Stand-in for a class of TopOn's ad SDK that com.anythink.basead.a.a_2 names: only what a_2 calls.
// The click info; c is its tracking data.
package com.anythink.basead.c;

public class e {
    public String c;
}
