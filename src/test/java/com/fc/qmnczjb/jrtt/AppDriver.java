package com.fc.qmnczjb.jrtt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.fc.qmnczjb.jrtt.version.VerConstants;

import gameserver.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Plays the system's part and the user's for the app under Robolectric, against the game-server stand-in:
 * gives the device a dialer, starts each activity that the app asks for and hands its result back, answers
 * the permission prompt and runs the main looper beside the app's worker threads.
 */
public class AppDriver {
    private static final String PERMISSION_REQUEST = "@android:requestPermissions:";
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    public final GameServer server = new GameServer();
    /** Whether the user allows the permission prompt at once; when false, answerPrompt is left to the test. */
    public boolean allowPermissions = true;
    public final Map<Activity, ActivityController<? extends Activity>> screens = new LinkedHashMap<>();
    private final Map<Activity, ShadowActivity.IntentForResult> requests = new LinkedHashMap<>();
    private final Map<Activity, Activity> parents = new LinkedHashMap<>();
    /** The open permission prompt, and the screen that asked for it. */
    public ShadowActivity.IntentForResult prompt;
    private Activity promptScreen;
    /** The screen on top; a finished one stays until another shows. */
    private Activity top;

    public AppDriver() throws IOException {
        AdConstants.SERVER_URL = server.url();
        VerConstants.NOUP_URL = server.url() + "version";
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "com.android.dialer.DialtactsActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456")), dialer);
    }

    public SplashActivity launch() {
        return start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), SplashActivity.class);
    }

    public <T extends Activity> T start(Intent intent, Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        System.out.println("== screen: " + type.getSimpleName());
        screens.put(controller.get(), controller);
        return controller.get();
    }

    /** Runs until a screen of the given type shows, or for timeoutMs of real time; answers it or null. */
    public <T extends Activity> T runUntil(Class<T> type, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (find(type) == null && System.currentTimeMillis() < end) {
            step();
        }
        return find(type);
    }

    /** Advances the main looper by 100 ms and plays what the app asked for meanwhile. */
    @SuppressWarnings("unchecked")
    public void step() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(10);
        for (Activity activity : screens.keySet().toArray(new Activity[0])) {
            if (activity.isFinishing()) {
                ActivityController<? extends Activity> controller = screens.remove(activity);
                if (parents.containsKey(activity) && requests.get(activity).requestCode >= 0) {
                    shadowOf(parents.get(activity)).receiveResult(requests.get(activity).intent,
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                controller.pause().stop().destroy();
            }
        }
        for (Activity activity : screens.keySet()) {
            top = activity;
        }
        ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
        if (next == null) {
            return;
        }
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
            prompt = next;
            promptScreen = top;
            if (allowPermissions) {
                answerPrompt(true);
            }
        } else if (next.intent.getComponent() == null) {
            // A system screen (the app's settings): the user comes back from it.
            System.out.println("== system screen: " + next.intent.getAction());
            shadowOf(top).receiveResult(next.intent, Activity.RESULT_CANCELED, null);
        } else {
            Activity child = start(next.intent, (Class<? extends Activity>) Class.forName(next.intent.getComponent().getClassName()));
            requests.put(child, next);
            parents.put(child, top);
        }
    }

    /** The user answers the open permission prompt; the system grants what was allowed and hands the answer back. */
    public void answerPrompt(boolean allow) {
        String[] permissions = prompt.intent.getStringArrayExtra(PERMISSION_NAMES);
        System.out.println("== permission prompt: " + Arrays.toString(permissions) + (allow ? " allowed" : " denied"));
        int[] results = new int[permissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }
        Intent answer = new Intent().putExtra(PERMISSION_NAMES, permissions).putExtra(PERMISSION_RESULTS, results);
        shadowOf(promptScreen).internalCallDispatchActivityResult(PERMISSION_REQUEST, prompt.requestCode, Activity.RESULT_OK, answer);
        prompt = null;
    }

    /** Runs until the condition holds; fails after 10 s of real time. */
    public void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            step();
        }
    }

    public <T extends Activity> T find(Class<T> type) {
        for (Activity activity : screens.keySet()) {
            if (type.isInstance(activity) && !activity.isFinishing()) {
                return type.cast(activity);
            }
        }
        return null;
    }
}
