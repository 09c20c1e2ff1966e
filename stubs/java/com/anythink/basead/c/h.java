// Stand-in for a class of TopOn's ad SDK that com.anythink.basead.a.a_2 names: only what a_2 calls.
// The tracking info: a and b, handed on to the reports.
package com.anythink.basead.c;

public class h {
    public String a;
    public String b;
}
