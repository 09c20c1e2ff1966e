/*
 * Robolectric test of TestActivity, which sets addresses through radio buttons. Checking a button
 * writes its client address, server address or name into the static AdConstants fields, and the
 * plain button starts MainActivity. tearDown restores the release values, because these statics
 * outlive the test.
 */
package com.fc.qmnczjb.jrtt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    @After
    public void tearDown() {
        AdConstants.url = "http://game-client.release.example/";
        AdConstants.SERVER_URL = "http://game-server.release.example/";
        AdConstants.name = "release";
    }

    @Test
    public void chosenAddressesGoWithTheGame() {
        TestActivity picker = Robolectric.buildActivity(TestActivity.class).setup().get();

        ((RadioButton) picker.findViewById(R.id.radioButton9)).setChecked(true);
        // Each field is read right after its check, so the test requires the change on checking,
        // not on the button press.
        assertEquals("http://game-140.rc.client.example/", AdConstants.url);
        ((RadioButton) picker.findViewById(R.id.clientReleaseButton)).setChecked(true);
        assertEquals("http://game-client.release.example/", AdConstants.url);
        ((RadioButton) picker.findViewById(R.id.serverRCButton)).setChecked(true);
        assertEquals("http://qmdfs.rc.server.example/", AdConstants.SERVER_URL);
        assertEquals("rc", AdConstants.name);

        picker.findViewById(R.id.button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }
}
