/*
 * Tests the device UUID from AdIdProvider and a set of DeviceUtils helpers. The UUID is 32
 * lowercase hex digits and is saved in AppDataStore under SP_KEY_UUID; after that, whatever is
 * stored there is returned. The helpers format MAC bytes, flatten JSON into string maps, run a
 * shell command until a line holds a word, read files, and detect proxy settings.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import ad.info.parse.AppDataStore;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void deviceUuidIsMadeOnceAndKept() {
        // AppDataStore must be set up first, because the UUID is kept there.
        AppDataStore.getInstance().init(null);
        Context context = RuntimeEnvironment.getApplication();
        Settings.System.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        String uuid = AdIdProvider.getInstance().getUuid(context);

        assertTrue(uuid.matches("[0-9a-f]{32}"));
        assertEquals(uuid, AppDataStore.getInstance().getValue(AdIdProvider.SP_KEY_UUID, ""));
        // Overwriting the stored value shows that getUuid returns what is stored rather than
        // making a new UUID.
        AppDataStore.getInstance().putValue(AdIdProvider.SP_KEY_UUID, "kept");
        assertEquals("kept", AdIdProvider.getInstance().getUuid(context));
    }

    @Test
    public void deviceDataThatRunsHere() throws Exception {
        assertEquals("0A:FF:01", DeviceUtils.bytesToMacString(new byte[]{0x0a, (byte) 0xff, 0x01}));
        // Empty input gives null rather than an empty string.
        assertNull(DeviceUtils.bytesToMacString(new byte[0]));

        Map<String, String> expected = new HashMap<>();
        expected.put("a", "1");
        expected.put("b", "x");
        // Numbers come back in their string form, so 1 maps to "1".
        assertEquals(expected, DeviceUtils.jsonToMap(new JSONObject("{\"a\":1,\"b\":\"x\"}")));

        // The result is the first output line that contains the word, or null when no line does.
        assertEquals("one two", DeviceUtils.runCommandUntilLine("echo one two", "two"));
        assertNull(DeviceUtils.runCommandUntilLine("echo one", "three"));

        File file = folder.newFile();
        Files.write(file.toPath(), "content".getBytes());
        assertEquals("content", DeviceUtils.readFile(file.getPath()));
        // A missing file reads as an empty string instead of throwing.
        assertEquals("", DeviceUtils.readFile(file.getPath() + ".missing"));

        assertEquals("", DeviceUtils.getImei(RuntimeEnvironment.getApplication()));
        // The JVM properties http.proxyHost and http.proxyPort are enough for isProxySet to answer
        // true, and clearing them makes it false.
        System.setProperty("http.proxyHost", "proxy");
        System.setProperty("http.proxyPort", "8080");
        assertTrue(DeviceUtils.isProxySet(RuntimeEnvironment.getApplication()));
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        assertFalse(DeviceUtils.isProxySet(RuntimeEnvironment.getApplication()));
    }
}
