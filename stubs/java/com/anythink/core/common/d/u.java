// Stand-in for a class of TopOn's ad SDK that com.anythink.basead.a.a_2 names: only what a_2 calls.
// An ad whose tracking is sent through com.anythink.basead.a.i.
package com.anythink.core.common.d;

public class u extends h {
}
