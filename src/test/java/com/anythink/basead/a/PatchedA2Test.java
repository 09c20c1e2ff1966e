/*
 * Tests the static a methods of a_2 and reads the outcome from the static lists b.sent, c.sent,
 * i.sent, g.calls and h.clicks, which setUp clears before every test. The checks cover the
 * installed-package test, the rule that pairs a button type with an offer's A() and B() values,
 * tracking that arrives on worker threads, and offer clicks.
 */
package com.anythink.basead.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.anythink.basead.h.b;
import com.anythink.basead.h.c;
import com.anythink.core.common.d.j;
import com.anythink.core.common.d.p;
import com.anythink.core.common.d.u;
import com.anythink.core.common.d.v;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PatchedA2Test {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        b.sent.clear();
        c.sent.clear();
        i.sent.clear();
        g.calls.clear();
        com.anythink.core.common.b.h.clicks.clear();
    }

    /**
     * Builds a v whose A() returns a and whose B() returns b, so each check picks both values.
     */
    private static v offer(final int a, final int b) {
        return new v() {
            @Override
            public int A() {
                return a;
            }

            @Override
            public int B() {
                return b;
            }
        };
    }

    /**
     * Polls every 10 ms, for at least 5 s in all, until the list holds the given number of
     * entries. It never fails on its own; the asserts that follow do that.
     */
    private static void waitFor(java.util.List<String> list, int size) throws InterruptedException {
        for (int n = 0; n < 500 && list.size() < size; n++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void installedCheckAsksThePackageManager() {
        assertTrue(a_2.a(context, context.getPackageName()));
        assertFalse(a_2.a(context, "com.missing.app"));
        assertFalse(a_2.a(context, ""));
        assertFalse(a_2.a(null, context.getPackageName()));
    }

    @Test
    public void buttonTypeRule() {
        // For these types the result follows A() being 1. For type 9 it follows B() instead, and
        // type 6 or a plain j gives false either way.
        for (int type : new int[]{1, 2, 3, 4, 5, 8}) {
            assertTrue(a_2.a(type, offer(1, 0)));
            assertFalse(a_2.a(type, offer(0, 1)));
        }
        assertTrue(a_2.a(9, offer(0, 1)));
        assertFalse(a_2.a(9, offer(1, 0)));
        assertFalse(a_2.a(6, offer(1, 1)));
        assertFalse(a_2.a(1, new j()));
    }

    @Test
    public void trackingGoesByTheAdsKindOnAWorkerThread() throws Exception {
        com.anythink.basead.c.h tracking = new com.anythink.basead.c.h();
        tracking.a = "ta";
        tracking.b = "tb";

        a_2.a(8, new p(), tracking);
        waitFor(b.sent, 1);
        // Type 8 with a p also adds an entry with an empty first part to c, but types 1 and 3
        // below add nothing to it.
        assertEquals(Collections.singletonList(":ta"), c.sent);
        assertEquals(Collections.singletonList("8:ta:tb"), b.sent);

        a_2.a(1, new p(), tracking);
        a_2.a(3, new u(), tracking);
        waitFor(i.sent, 1);
        waitFor(b.sent, 2);
        assertEquals(1, c.sent.size());
        assertEquals("1:ta:tb", b.sent.get(1));
        // A u with type 3 goes to i instead of b.
        assertEquals(Collections.singletonList("3:ta"), i.sent);
    }

    @Test
    public void offerClickGoesThroughTheExHandler() {
        com.anythink.basead.c.e click = new com.anythink.basead.c.e();
        click.c = "td1";

        assertTrue(a_2.a(context, new com.anythink.core.common.d.i(), new u(), click, "cde"));
        assertTrue(a_2.a(context, new com.anythink.core.common.d.i(), new p(), null, "cde"));

        assertEquals(Arrays.asList("cde:td1", "cde:"), com.anythink.core.common.b.h.clicks);
        assertEquals(Arrays.asList("a", "u"), g.calls);
    }
}
