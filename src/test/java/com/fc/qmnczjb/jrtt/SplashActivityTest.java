package com.fc.qmnczjb.jrtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.anythink.splashad.api.ATSplashAd;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.fc.qmnczjb.jrtt.version.UpdateVersion;
import com.fc.qmnczjb.jrtt.version.VerConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * A new driver is made in setUp for each test, so its server and recorded state never carry
     * over from one test to the next.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // Stops this test's server, then resets the static switches that single tests change.
        // Without this, a failing splash load or missing OAID support would carry into later tests
        // in the same JVM.
        driver.server.stop();
        ATSplashAd.loadAnswer = "loaded";
        MdidSdkHelper.support = true;
    }

    /**
     * Turning permissions off makes the launch stop at the permission request. The wait returns
     * once the driver has recorded that prompt, so callers can then answer it with answerPrompt.
     */
    private SplashActivity launchToPrompt() throws Exception {
        driver.allowPermissions = false;
        SplashActivity splash = driver.launch();
        driver.waitFor(() -> driver.prompt != null);
        return splash;
    }

    private MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void launcherShowsTheSplashAdThenStartsLoading() throws Exception {
        SplashActivity splash = launchToPrompt();

        assertEquals(View.VISIBLE, splash.findViewById(R.id.loading_view).getVisibility());
        // Waits for exactly four reported steps, then compares them as sets. Their order may vary,
        // but since there are four of them and the set is {1,2,3,4}, none can repeat.
        driver.waitFor(() -> driver.server.logSteps.size() == 4);
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4)), new HashSet<>(driver.server.logSteps));
        // The stored uid, read with "0" as the default when none is stored, must equal the one
        // AdConstants holds.
        assertEquals(splash.getSharedPreferences("UID", Context.MODE_PRIVATE).getString("uid", "0"), AdConstants.uid);
        assertNotNull(SplashActivity.tdBlackBox);
        assertNotNull(DeviceIdUtils.oaid);
        assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void deviceWithoutOaidSupportStartsToo() throws Exception {
        MdidSdkHelper.support = false;
        SplashActivity splash = launchToPrompt();

        assertEquals(View.VISIBLE, splash.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void uidIsKeptAcrossStarts() throws Exception {
        SplashActivity splash = driver.launch();
        String uid = splash.getUID();

        // The second launch must read back the uid that the first launch stored.
        assertEquals(uid, driver.launch().getUID());
    }

    @Test
    public void splashWithoutAnAdStillReturnsAndKeepsTheStoredPlacement() throws Exception {
        ATSplashAd.loadAnswer = "failed";
        RuntimeEnvironment.getApplication().getSharedPreferences("AD_INFO", Context.MODE_PRIVATE)
                .edit().putString("splashads", "stored-splash-id").commit();

        launchToPrompt();

        assertEquals("stored-splash-id", AdConstants.splashTopOnPlacementID);
        assertFalse(driver.server.logSteps.contains(2));
    }

    @Test
    public void grantedPermissionsStartTheGame() throws Exception {
        launchToPrompt();
        driver.answerPrompt(true);

        // Fails unless runUntil finds MainActivity within its 10000 limit. Steps 5 and 6 must also
        // have been reported.
        assertNotNull(driver.runUntil(MainActivity.class, 10000));
        assertTrue(driver.server.logSteps.containsAll(Arrays.asList(5, 6)));
    }

    @Test
    public void deniedWithRationaleExplainsAndAsksForStorageAgain() throws Exception {
        // With a rationale to show for storage, a denial leads to the explaining dialog. Its
        // positive button asks again for storage alone, and step 6 is not reported.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        launchToPrompt();
        driver.answerPrompt(false);

        assertEquals(text(R.string.game_deny_permission), dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        driver.waitFor(() -> driver.prompt != null);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(driver.prompt.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
        assertFalse(driver.server.logSteps.contains(6));
    }

    @Test
    public void dontAskAgainLeadsToSettingsAndTheReturnRechecksStorage() throws Exception {
        // No rationale is set here, so the denial ends at the game_permission dialog. Its positive
        // button opens the app's details settings under REQUEST_WRITE_PERMISSION_SETTING.
        SplashActivity splash = launchToPrompt();
        driver.answerPrompt(false);

        assertEquals(text(R.string.game_permission), dialog().getContentView().getText().toString());
        MaterialDialog first = dialog();
        first.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(splash.REQUEST_WRITE_PERMISSION_SETTING, settings.requestCode);

        // Back from settings with storage still denied: the dialog comes again.
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(dialog() != first);
        assertEquals(text(R.string.game_permission), dialog().getContentView().getText().toString());

        // Back from settings with storage granted: the game starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The intent and RESULT_CANCELED are the same as on the first return, so only the granted
        // storage permission changes the outcome.
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertNotNull(driver.runUntil(MainActivity.class, 10000));
    }

    @Test
    public void newerVersionIsDownloadedAndUnzippedThenTheSameVersionIsNot() throws Exception {
        // Version 2 from the server makes the app download and unzip. Afterwards the bar stands at
        // 100, the update hint shows, and index.html exists in the game path.
        driver.server.version = 2;
        SplashActivity splash = driver.launch();

        assertNotNull(driver.runUntil(MainActivity.class, 10000));
        ProgressBar progressBar = splash.findViewById(R.id.progress_bar_h);
        TextView hint = splash.findViewById(R.id.zip_hint);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        assertEquals(100, progressBar.getProgress());
        assertEquals(text(R.string.game_update_hint), hint.getText().toString());
        assertTrue(new File(UpdateVersion.getGamePath(), "index.html").exists());

        // The second launch sees the same version, so it finishes without a download and leaves
        // the bar invisible.
        SplashActivity again = driver.launch();
        driver.waitFor(again::isFinishing);
        assertEquals(View.INVISIBLE, again.findViewById(R.id.progress_bar_h).getVisibility());
    }

    @Test
    public void unansweredVersionCheckStartsTheGame() throws Exception {
        // Points the version check at a path named missing on the driver's server, and the game
        // must start anyway.
        VerConstants.NOUP_URL = driver.server.url() + "missing";
        driver.launch();

        assertNotNull(driver.runUntil(MainActivity.class, 10000));
    }

    @Test
    public void failedDownloadShowsUpdateFailed() throws Exception {
        driver.server.version = 2;
        // A 404 for the package must end at the update-failed dialog, with no MainActivity
        // started.
        driver.server.packageStatus = 404;
        driver.launch();

        driver.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(text(R.string.game_update_fail), dialog().getContentView().getText().toString());
        assertNull(driver.find(MainActivity.class));
    }

    @Test
    public void failedUnzipShowsUnzipFailed() throws Exception {
        driver.server.version = 2;
        // Bytes that are not a zip archive get through the download but must end at the
        // unzip-failed dialog.
        driver.server.packageBytes = "not a zip".getBytes();
        driver.launch();

        driver.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(text(R.string.game_unzip_fail), dialog().getContentView().getText().toString());
        assertNull(driver.find(MainActivity.class));
    }
}
