package com.fc.qmnczjb.jrtt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test: runs the app from its launcher on the stand-ins until the game screen shows.
 * README: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        AppDriver driver = new AppDriver();
        driver.server.version = 2;
        driver.launch();
        MainActivity game = driver.runUntil(MainActivity.class, 30000);
        System.out.println(game != null ? "== the game screen shows " + AdConstants.url : "== the game screen did not show");
        driver.server.stop();
    }
}
