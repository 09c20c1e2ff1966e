/*
 * Tests FileUtil's files on external storage. Named list files get entries appended and match only
 * whole lines. A per-name uid file is written and read only while storage is mounted.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    @Test
    public void listFilesHoldWholeLines() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertFalse(FileUtil.isListFileNonEmpty("black"));

        assertTrue(FileUtil.appendListEntry("black", "com.a"));
        assertTrue(FileUtil.appendListEntry("black", "com.b"));

        assertTrue(FileUtil.isListFileNonEmpty("black"));
        assertTrue(FileUtil.containsListEntry("black", "com.b"));
        // A prefix of an entry does not match, and a list that was never written matches nothing.
        assertFalse(FileUtil.containsListEntry("black", "com"));
        assertFalse(FileUtil.containsListEntry("white", "com.a"));
    }

    @Test
    public void uidFileIsReadBackOnlyFromMountedStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals("", FileUtil.readUidFile("game"));
        assertTrue(FileUtil.writeUidFile("game", "uid1"));
        assertEquals("uid1", FileUtil.readUidFile("game"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(FileUtil.writeUidFile("game", "uid2"));
        // With storage removed, writing fails and reading gives an empty string, even though a
        // value was written earlier.
        assertEquals("", FileUtil.readUidFile("game"));
    }
}
