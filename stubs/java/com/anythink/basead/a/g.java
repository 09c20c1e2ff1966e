// Stand-in for a class of TopOn's ad SDK that com.anythink.basead.a.a_2 names: only what a_2 calls.
// The offer store of a context; it records what it is handed in calls.
package com.anythink.basead.a;

import android.content.Context;

import com.anythink.core.common.d.h;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class g {
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    private static final g instance = new g();

    public static g a(Context context) {
        return instance;
    }

    public void a() {
        calls.add("a");
    }

    public void a(String id, h unitGroupInfo) {
        calls.add(id);
    }
}
