/*
 * Drives MainActivity through AppDriver and the game server. It calls the engine's registered
 * external interfaces the way the game does, and reads the activity's messages to the game back
 * from engine.gameCalls. The tests cover engine setup and lifecycle, rewarded-video loading and
 * playing, server rewards ordered by opType, the load timeout and the default video. They also
 * cover the log on every fifth close, the shared caishen placement with its daily and forever
 * flags, and the install check and install reward for another game. setUp calls setUserInfo, so
 * user u1 with token t1 is known before any ad call.
 */
package com.fc.qmnczjb.jrtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.fc.qmnczjb.jrtt.helper.AdHelperParent;
import com.fc.qmnczjb.jrtt.helper.AdPostListener;
import com.fc.qmnczjb.jrtt.helper.iplm.AdCaishenHelper;
import com.fc.qmnczjb.jrtt.version.UpdateVersion;

import ad.info.parse.NativeHelper;
import ad.info.parse.ReportManager;
import ad.info.parse.ReportTest;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String USER = "{\"id\":\"u1\",\"token\":\"t1\"}";
    /**
     * Type 1 is the rewarded video and type 6 the caishen placement. initAd takes the ad id and
     * showAd the unlockType, and the unlockType reaches the server's reward request.
     */
    private static final String INIT_REWARD = "{\"type\":1,\"adId\":\"reward-id\"}";
    private static final String SHOW_REWARD = "{\"type\":1,\"unlockType\":\"3\"}";
    private static final String INIT_CAISHEN = "{\"type\":6,\"adId\":\"" + AdConstants.caishenOnPlacementID + "\"}";
    private static final String SHOW_CAISHEN = "{\"type\":6,\"unlockType\":\"5\"}";

    private AppDriver driver;
    private MainActivity main;
    private EgretNativeAndroid engine;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        main = driver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        engine = main._nativeAndroid;
        game("setUserInfo", USER);
    }

    @After
    public void tearDown() {
        // Also puts back the ad's static load answer, which some tests set to none.
        driver.server.stop();
        ATRewardVideoAd.loadAnswer = "loaded";
    }

    private void game(String name, String message) {
        // Calls the handler that the activity registered under that name, the way the game's
        // script would.
        engine.externalInterfaces.get(name).callback(message);
    }

    private List<String> calls(String name) {
        List<String> messages = new ArrayList<>();
        // Each entry of gameCalls pairs a function name with its message.
        for (String[] call : engine.gameCalls) {
            if (call[0].equals(name)) {
                messages.add(call[1]);
            }
        }
        return messages;
    }

    private List<String> ops() throws Exception {
        List<String> ops = new ArrayList<>();
        // Gives the opType of each request the server received, in the order they arrived.
        for (JSONObject request : driver.server.rewardRequests) {
            ops.add(request.getString("opType"));
        }
        return ops;
    }

    private void idle(long ms) {
        // Runs the main looper's queued tasks over that much looper time, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Shows a loaded ad of the given kind; click makes the user click it while it plays. */
    private void play(String show, boolean click) throws Exception {
        // The count is taken first so that the wait ends at this show's own close and not at an
        // earlier one.
        int closes = calls("onAdClose").size();
        game("showAd", show);
        idle(10);
        ATRewardVideoAd ad = main._adManager.getAdCaishenHelper().getRewardVideoAd();
        if (click) {
            // Fires the click callback on the listener of the caishen helper's ad, the way the ad
            // network would.
            ad.listener.onRewardedVideoAdPlayClicked(new ATAdInfo("caishen", 6));
        }
        driver.waitFor(() -> calls("onAdClose").size() > closes);
    }

    /** Whether HttpClient sent the ad-content report of a close of the stand-in's network 6. */
    private boolean reported(String scene, String mainId, String subId) {
        // The URL assumes that network 6 gives platform mintegral and that the ad was clicked.
        String url = ReportManager.REPORT_URL + "gameId=" + AdConstants.HB_ID + "&userId=u1&platform=mintegral&appname=&mainid="
                + mainId + "&subid=" + subId + "&packagename=&desc=&companyname=&scene=" + scene + "&isclickad=1";
        return ReportTest.sent().contains(url);
    }

    private void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only at the target's own class, so a field declared in a
        // superclass would not be found.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void gameScreenRunsTheGameAndPassesItsLifecycleOn() throws Exception {
        // The engine preloads from the update's game path and logs the game URL when it starts.
        assertEquals(UpdateVersion.getGamePath(), engine.config.preloadPath);
        assertTrue(ShadowLog.getLogsForTag("EgretNativeAndroid").get(0).msg.contains(AdConstants.url));
        // The engine's root view must sit directly inside the activity's content view.
        assertSame(main.findViewById(android.R.id.content), engine.getRootFrameLayout().getParent());
        assertTrue(engine.externalInterfaces.keySet().containsAll(Arrays.asList("setUserInfo", "initAd", "showAd", "initDefaultAd")));
        assertEquals("u1", MainActivity._userId);
        assertEquals("t1", MainActivity._token);

        ShadowLog.clear();
        // Pausing the activity is passed on to the engine, which logs it.
        driver.screens.get(main).pause();
        assertEquals("pause", ShadowLog.getLogsForTag("EgretNativeAndroid").get(0).msg);
    }

    @Test
    public void rewardedVideoLoadsPlaysAndIsRewardedByTheServer() throws Exception {
        game("initAd", INIT_REWARD);
        idle(10);
        // Under the default load answer, the load finishes within 10 ms of looper time.
        assertEquals(1, calls("onAdLoaded").size());

        game("showAd", SHOW_REWARD);
        driver.waitFor(() -> calls("onReward").size() == 1);
        assertEquals(1, calls("onVideoPlay").size());
        assertEquals(1, calls("onVideoEnd").size());
        assertEquals(1, calls("onAdClose").size());
        // The server sees op 1 and then op 2, and onReward follows the second.
        assertEquals(Arrays.asList("1", "2"), ops());
        JSONObject request = driver.server.rewardRequests.get(1);
        assertEquals("u1", request.getString("id"));
        assertEquals("t1", request.getString("token"));
        assertEquals("3", request.getString("unlockType"));
        // Showing the ad also sets NativeHelper's ids: the game id is AdConstants.HB_ID and the
        // uid is the user from setUserInfo.
        assertEquals(AdConstants.HB_ID, NativeHelper.getGameIdForSync());
        assertEquals("u1", NativeHelper.getUid());
        // The close report uses the ad type as its scene and the initAd id as both placement ids.
        assertTrue(reported("1", "reward-id", "reward-id"));
    }

    @Test
    public void rewardWaitsForTheServersReturnCode() throws Exception {
        driver.server.returnCodes.put("2", 0);
        game("initAd", INIT_REWARD);
        idle(10);
        game("showAd", SHOW_REWARD);
        driver.waitFor(() -> driver.server.rewardRequests.size() == 2);
        // Gives worker threads 300 ms of real time to deliver a reward, if one were coming, before
        // checking that none arrived.
        Thread.sleep(300);

        assertEquals(0, calls("onReward").size());
    }

    @Test
    public void loadWithNoAnswerFailsAfterTwentySeconds() {
        ATRewardVideoAd.loadAnswer = "none";
        game("initAd", INIT_REWARD);

        // With no answer, nothing has failed after 19 s of looper time, and by 21 s the 20 s
        // timeout has fired once.
        idle(19000);
        assertEquals(0, calls("onAdLoadFail").size());
        idle(2000);
        assertEquals(1, calls("onAdLoadFail").size());

        // A second initAd starts its own timeout, which gives a second failure.
        game("initAd", INIT_REWARD);
        idle(21000);
        assertEquals(2, calls("onAdLoadFail").size());
    }

    @Test
    public void failedRewardRequestsReachTheListener() throws Exception {
        // Points requests at a path the server does not serve, so both requests are expected to
        // fail.
        AdConstants.SERVER_URL = driver.server.url() + "missing/";
        AtomicInteger failed = new AtomicInteger();
        AdPostListener listener = new AdPostListener() {
            @Override
            public void onComplete(int state) {
            }

            @Override
            public void onFailed() {
                failed.incrementAndGet();
            }
        };
        // An anonymous subclass whose instance initializer calls postServer twice, once without a
        // package name and once with one.
        new AdHelperParent(main, engine) {{
            postServer("1", SHOW_REWARD, listener);
            postServer("2", SHOW_REWARD, "com.other.game", listener);
        }};
        driver.waitFor(() -> failed.get() == 2);
    }

    @Test
    public void showBeforeReadyPlaysTheDefaultVideoOrFails() throws Exception {
        ATRewardVideoAd.loadAnswer = "none";
        game("initAd", INIT_REWARD);
        game("showAd", SHOW_REWARD);
        // With no ad loaded, showAd fails at once with onVideoFailed.
        assertEquals(1, calls("onVideoFailed").size());

        ATRewardVideoAd.loadAnswer = "loaded";
        // The default ad takes its id as a plain string, not as JSON.
        game("initDefaultAd", "default-id");
        idle(10);
        game("showAd", SHOW_REWARD);
        driver.waitFor(() -> calls("onReward").size() == 1);
        assertEquals(1, calls("onVideoPlay").size());
        assertEquals(1, calls("onVideoFailed").size());
        // The default video is reported with scene 1 and the default id as both placement ids.
        assertTrue(reported("1", "default-id", "default-id"));
    }

    @Test
    public void everyFifthCloseShowsTheGdtDialog() throws Exception {
        for (int i = 0; i < 5; i++) {
            game("initAd", INIT_REWARD);
            idle(10);
            // A copy of i, because the lambda needs an effectively final variable.
            int closes = i;
            game("showAd", SHOW_REWARD);
            driver.waitFor(() -> calls("onAdClose").size() > closes);
            // A log line under that tag appears only on the fifth close.
            assertEquals(i == 4 ? 1 : 0, ShadowLog.getLogsForTag("GDTAdSdk").size());
        }
    }

    @Test
    public void rewardedVideoSharesTheCaishenPlacement() throws Exception {
        game("initAd", INIT_CAISHEN);
        idle(10);
        // Type 1 with the caishen placement id reuses the caishen helper's ad object, and its load
        // reaches the game as type 1.
        game("initAd", "{\"type\":1,\"adId\":\"" + AdConstants.caishenOnPlacementID + "\"}");

        assertSame(main._adManager.getAdCaishenHelper().getRewardVideoAd(), main._adManager.getAdRewardHelper().getRewardVideoAd());
        assertEquals(1, new JSONObject(calls("onAdLoaded").get(1)).getInt("type"));
        game("showAd", SHOW_REWARD);
        driver.waitFor(() -> calls("onReward").size() == 1);
        assertEquals(Arrays.asList("1", "2"), ops());
    }

    @Test
    public void caishenRewardsAfterAClickAndKeepsItsFlags() throws Exception {
        game("initAd", INIT_CAISHEN);
        idle(10);
        // onAdLoaded carries a 'through' field that is itself a JSON string, and its type is '6'.
        assertEquals("6", new JSONObject(new JSONObject(calls("onAdLoaded").get(0)).getString("through")).getString("type"));

        // Without a click, only op 1 has reached the server once the close is seen.
        play(SHOW_CAISHEN, false);
        driver.waitFor(() -> driver.server.rewardRequests.size() == 1);
        assertEquals(Arrays.asList("1"), ops());
        assertTrue(reported("6", AdConstants.caishenOnPlacementID, AdConstants.caishenOnPlacementID));

        // Each later clicked show is expected to send the next op, 3 then 4 then 5, and to give
        // one more onReward.
        for (String op : new String[]{"3", "4", "5"}) {
            int rewards = calls("onReward").size();
            game("initAd", INIT_CAISHEN);
            idle(10);
            play(SHOW_CAISHEN, true);
            driver.waitFor(() -> calls("onReward").size() > rewards);
            assertEquals(op, ops().get(ops().size() - 1));
        }
        Calendar today = Calendar.getInstance();
        // The key of today's flag is built from the year, the month counted from 1 and the
        // unpadded day, joined by '-'.
        String pckKey = "PCKREWARD" + today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH);
        SharedPreferences flags = main.getSharedPreferences(AdCaishenHelper.TAG, Context.MODE_PRIVATE);
        // Both flags are read with true as the default, so false shows that each was written as
        // false.
        assertFalse(flags.getBoolean("FOREVER", true));
        assertFalse(flags.getBoolean(pckKey, true));
    }

    @Test
    public void caishenWithoutForeverRewardAsksForTheWatchOnceReward() throws Exception {
        // With op 3 answered with return code 1, a single clicked show sends ops 1, 3 and 4.
        driver.server.returnCodes.put("3", 1);
        game("initAd", INIT_CAISHEN);
        idle(10);
        play(SHOW_CAISHEN, true);

        driver.waitFor(() -> calls("onReward").size() == 1);
        assertEquals(Arrays.asList("1", "3", "4"), ops());
    }

    @Test
    public void installCheckAnswersTheGameAndRunsWhenTheGameComesBack() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.game";
        // Installs the package and a launcher activity for it, so the install check finds it and
        // jumpToGame can start it.
        shadowOf(main.getPackageManager()).installPackage(other);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.other.game";
        launcher.activityInfo.name = "com.other.game.Main";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.other.game"), launcher);
        game("initAd", INIT_CAISHEN);
        idle(10);

        game("isAppInstalled", "com.other.game");
        game("isAppInstalled", "com.missing.game");
        // installedCallBack answers '1' for an installed package and '0' otherwise, in call order.
        assertEquals(Arrays.asList("1", "0"), calls("installedCallBack"));

        // The ad named an app, the user clicked it and installed the app: back in the game it is found.
        play(SHOW_CAISHEN, true);
        driver.waitFor(() -> calls("onReward").size() == 1);
        AdCaishenHelper caishen = main._adManager.getAdCaishenHelper();
        set(caishen, "_packageName", "com.other.game");
        set(caishen, "_install_reward", false);
        set(caishen, "_atAdInfo", new ATAdInfo("caishen", 6));
        // Going to the background and coming back runs the check, which sends onApkDownload once.
        driver.screens.get(main).pause().stop().restart().start().resume();
        assertEquals(1, calls("onApkDownload").size());

        // Jumping to it starts it and, 20 s later, asks the server for the install reward.
        game("jumpToGame", "");
        assertEquals("com.other.game", shadowOf(main).getNextStartedActivityForResult().intent.getPackage());
        // 21 s of looper time passes the 20 s delay before the install reward request.
        idle(21000);
        driver.waitFor(() -> calls("onReward").size() == 2);
        JSONObject request = driver.server.rewardRequests.get(driver.server.rewardRequests.size() - 1);
        // The install reward is op 2 and carries the installed package name.
        assertEquals("2", request.getString("opType"));
        assertEquals("com.other.game", request.getString("packageName"));
    }
}
