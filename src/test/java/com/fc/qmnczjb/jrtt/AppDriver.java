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

/**
 * Plays the system's part and the user's for the app under Robolectric, against the game-server stand-in:
 * gives the device a dialer, starts each activity that the app asks for and hands its result back, answers
 * the permission prompt and runs the main looper beside the app's worker threads.
 */
public class AppDriver {
    public final GameServer server = new GameServer();
    /** The user's answer to the permission prompt. */
    public boolean allowPermissions = true;
    public final Map<Activity, ActivityController<? extends Activity>> screens = new LinkedHashMap<>();
    private final Map<Activity, ShadowActivity.IntentForResult> requests = new LinkedHashMap<>();
    private final Map<Activity, Activity> parents = new LinkedHashMap<>();
    private ShadowActivity.PermissionsRequest answered;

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

    private <T extends Activity> T start(Intent intent, Class<T> type) {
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
        Activity top = null;
        for (Activity activity : screens.keySet()) {
            top = activity;
        }
        ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
        if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
            if (next.intent.getComponent() == null) {
                // A system screen (the app's settings): the user comes back from it.
                System.out.println("== system screen: " + next.intent.getAction());
                shadowOf(top).receiveResult(next.intent, Activity.RESULT_CANCELED, null);
            } else {
                Activity child = start(next.intent, (Class<? extends Activity>) Class.forName(next.intent.getComponent().getClassName()));
                requests.put(child, next);
                parents.put(child, top);
            }
        }
        ShadowActivity.PermissionsRequest prompt = shadowOf(top).getLastRequestedPermission();
        if (prompt != null && prompt != answered) {
            answered = prompt;
            System.out.println("== permission prompt: " + Arrays.toString(prompt.requestedPermissions) + (allowPermissions ? " allowed" : " denied"));
            int[] results = new int[prompt.requestedPermissions.length];
            Arrays.fill(results, allowPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (allowPermissions) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(prompt.requestedPermissions);
            }
            top.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, results);
        }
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
