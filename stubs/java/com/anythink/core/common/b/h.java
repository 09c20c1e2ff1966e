// Stand-in for a class of TopOn's ad SDK that com.anythink.basead.a.a_2 names: only what a_2 calls.
// The SDK's holder of the ex-handler; the ex-handler records each click (selfCde:td) and runs what follows it.
package com.anythink.core.common.b;

import com.anythink.core.api.IExHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class h {
    public static final List<String> clicks = new CopyOnWriteArrayList<>();
    private static final h instance = new h();

    public static h a() {
        return instance;
    }

    public IExHandler b() {
        return (context, requestInfo, unitGroupInfo, selfCde, td, afterClick) -> {
            clicks.add(selfCde + ":" + td);
            afterClick.run();
        };
    }
}
