/*
 * Exercises the shared AppDataStore after init(null). It covers typed values and their defaults,
 * the next-day retention flag, and retention totals per day keyed by the start of the local day.
 * It also covers ad info records kept per ad type and the list of app packages.
 */
package ad.info.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AppDataStoreTest {
    private AppDataStore store;

    @Before
    public void setUp() {
        store = AppDataStore.getInstance();
        store.init(null);
    }

    @Test
    public void valuesAreKeptWithTheirTypesOnTheAppsContext() {
        store.putValue("s", "x");
        store.putValue("i", 1);
        store.putValue("l", 2L);
        store.putValue("other", new StringBuilder("sb"));
        assertEquals("x", store.getValue("s", ""));
        assertEquals(1, store.getValue("i", 0));
        assertEquals(2L, store.getValue("l", 0L));
        assertEquals("sb", store.getValue("other", ""));
        // A default whose type matches none of the stored kinds gives null, even though the key
        // holds a value.
        assertNull(store.getValue("s", new Object()));

        store.removeKey("s");
        assertFalse(store.hasKey("s"));
        assertFalse(store.isActive());
        store.setNextDayRetentionState(AppDataStore.ACTIVE_DONE);
        assertTrue(store.isActive());
    }

    @Test
    public void dailyRetentionAddsUpTodayAndDropsYesterday() {
        long now = System.currentTimeMillis() / 1000;
        // The start of today in local time, in seconds: the zone's raw offset is added to now, and
        // the remainder within a day is taken from now. For example, with an offset of +8 h and
        // now at 10:00 local, the remainder is 10 h, which gives local midnight.
        long today = now - (TimeZone.getDefault().getRawOffset() / 1000L + now) % (24L * 60L * 60L);
        String yesterday = "" + (today - 24L * 60L * 60L);
        // Retention is stored under the start of its day in seconds, as a string key, so this
        // plants yesterday's total.
        store.putValue(yesterday, 5L);

        store.saveDailyRetention(10);
        store.saveDailyRetention(20);

        assertEquals(30L, store.getTodayRetention());
        assertFalse(store.hasKey(yesterday));
    }

    @Test
    public void adInfosAreStoredReplacedAndRemovedByType() {
        assertNull(store.getAdInfos());
        store.putAdInfo("1", "token1", "pkg1", 100);
        store.putAdInfo("6", "token6", "pkg6", 600);
        // A second record for type 1 replaces the first one rather than adding a new one.
        store.putAdInfo("1", "token2", "pkg2", 200);

        Map<String, Map<String, String>> infos = store.getAdInfos();
        assertEquals("pkg2", infos.get("1").get("param2"));
        assertEquals("200", infos.get("1").get("clickTime"));
        assertEquals("token6", infos.get("6").get("param1"));

        store.removeAdInfo("1");
        assertEquals(1, store.getAdInfos().size());
    }

    @Test
    public void packagesAreListedAndMatchedWhole() {
        assertFalse(store.hasAppPackages());
        store.addAppPackage("com.a");
        store.addAppPackage("com.a.b");

        // Packages are joined with '|' in the order they were added.
        assertEquals("com.a|com.a.b", store.getAppPackages());
        assertTrue(store.containsPackage("com.a.b"));
        assertFalse(store.containsPackage("com"));
        assertFalse(store.containsPackage(""));
    }
}
