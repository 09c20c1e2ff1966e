// Stand-in for a class of TopOn's ad SDK that com.anythink.basead.a.a_2 names: only what a_2 calls.
package com.anythink.core.common.d;

public class f extends h {
}
