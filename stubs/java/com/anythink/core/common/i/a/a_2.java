// Stand-in for a class of TopOn's ad SDK that com.anythink.basead.a.a_2 names: only what a_2 calls.
// The SDK's task runner: a(Runnable) runs it on a worker thread.
package com.anythink.core.common.i.a;

public class a_2 {
    private static final a_2 instance = new a_2();

    public static a_2 a() {
        return instance;
    }

    public void a(Runnable task) {
        new Thread(task).start();
    }
}
