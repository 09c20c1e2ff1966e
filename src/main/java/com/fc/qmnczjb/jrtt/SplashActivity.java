/*
 * Runs the app's launch sequence. onCreate quits on emulators, starts device-fingerprint and OAID
 * collection, logs the open event and hands off to the splash-ad helper. When the ad screen
 * returns result 211, startLoading shows the loading view, creates the Handler and UpdateVersion,
 * and on Android 6+ asks for permissions before startGame requests a version check. UpdateVersion
 * reports back through the UpdateListener and Zip4jProgressListener methods, which route UI work
 * through the Handler or runOnUiThread. Success or a failed request opens MainActivity, while an
 * update or unzip failure shows a dialog that ends the process.
 */
package com.fc.qmnczjb.jrtt;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.inter.FMCallback;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.DeviceUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.fc.qmnczjb.jrtt.helper.iplm.AdSplashHelper;
import com.fc.qmnczjb.jrtt.uikit.LogUtil;
import com.fc.qmnczjb.jrtt.version.UpdateListener;
import com.fc.qmnczjb.jrtt.version.UpdateVersion;
import com.fc.qmnczjb.jrtt.version.VerConstants;
import com.fc.qmnczjb.jrtt.version.Zip4jProgressListener;

public class SplashActivity extends Activity implements UpdateListener, Zip4jProgressListener {
    private String TAG = "SplashActivityTest";
    /**
     * Message codes handled by UpdateProgress; STATE_UPDATE carries a percentage in arg1 for both
     * download and unzip progress.
     */
    private int STATE_UPDATE = 1;
    private int STATE_DOWNLOAD_BEGIN = 2;
    private UpdateProgress _updateProgress;

    private int STATE_ZIP_BEGIN = 100;
    private int STATE_ZIP_FINISH = 101;

    /**
     * Request code for the runtime permission prompt; onRequestPermissionsResult only reacts to
     * this value, and the re-request after a rationale reuses it.
     */
    public final int CODE_REQUEST_WRITE_PERMISSION = 9999;
    /**
     * Request code for the app settings screen; onActivityResult rechecks storage permission when
     * that screen returns with this code.
     */
    public final int REQUEST_WRITE_PERMISSION_SETTING = 9998;

    /**
     * Fingerprint token from FMAgent, filled in asynchronously by its callback, so it stays null
     * until that callback fires.
     */
    public static String tdBlackBox;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_view);

        // On an emulator the activity finishes and the process exits before any SDK is initialised
        // or any event is logged.
        if (DeviceUtils.isEmulator()) {
            finish();
            System.exit(0);
        }

        //设备指纹
        FMAgent.initWithCallback(this, FMAgent.ENV_PRODUCTION, new FMCallback() {
            @Override
            public void onEvent(String blackBox) {
                tdBlackBox = blackBox;
                LogUtil.I("callback_blackbox: " + blackBox);
            }
        });

        // The uid must be set before the GameLog calls below, since each of them sends
        // AdConstants.uid.
        AdConstants.uid = getUID();

        /* 获取oaid */
        MdidSdkHelper.InitSdk(SplashActivity.this, true, new IIdentifierListener() {

            @Override
            public void OnSupport(boolean isSupport, IdSupplier _supplier) {
                // Runs asynchronously, so DeviceIdUtils.oaid is assigned only after onCreate may
                // already have logged the open event. Without support the supplier is null.
                if (_supplier == null) {
                    return;
                }
                DeviceIdUtils.oaid = _supplier.getOAID();
                Log.i("MdidSdkHelper",_supplier.getAAID());
                Log.i("MdidSdkHelper",_supplier.getVAID());
                Log.i("MdidSdkHelper",_supplier.getOAID());
            }
        });

        GameLog.sendMessage(AdConstants.uid, 1);  //打开游戏

        _progressBar = findViewById(R.id.progress_bar_h);
        _loadingImage = findViewById(R.id.qk_img_loading);
        _textView = findViewById(R.id.zip_hint);

        // The helper is given this activity and shows the splash ad; the loading flow resumes in
        // onActivityResult when the ad screen returns result 211.
        _adSplashHelper = new AdSplashHelper(SplashActivity.this, null);
        _adSplashHelper.initAd(AdConstants.splashTopOnPlacementID);
        _adSplashHelper.showAd("");
        AdConstants.onCreate = true;
    }

    /**
     * Checks storage, phone state and coarse location. If all three are granted it goes straight
     * to startGame; otherwise it logs event 4 and asks for those plus fine location, and the
     * answer arrives in onRequestPermissionsResult.
     */
    public void requestPermissions() {
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int phoneStatePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        if (storagePermission == PackageManager.PERMISSION_GRANTED
                && phoneStatePermission == PackageManager.PERMISSION_GRANTED
                && locationPermission == PackageManager.PERMISSION_GRANTED
        ) {
            //已经有权限了，
            startGame();
        } else {
            //没有该权限，申请该权限
            GameLog.sendMessage(AdConstants.uid, 4);  //弹出权限
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                    }
                    , CODE_REQUEST_WRITE_PERMISSION);
        }

    }

    /**
     * Fades the logo in over 0–500 ms, holds it, then fades it out from 1500 to 2000 ms, and
     * starts loading when the whole set ends.
     */
    private void startSplashAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimationIn = new AlphaAnimation(0, 1);
        alphaAnimationIn.setDuration(500);
        AlphaAnimation alphaAnimationOut = new AlphaAnimation(1, 0);
        alphaAnimationOut.setStartOffset(1500);
        alphaAnimationOut.setDuration(500);
        animationSet.addAnimation(alphaAnimationIn);
        animationSet.addAnimation(alphaAnimationOut);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startLoading();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ImageView logoView = this.findViewById(R.id.logo_view);
        logoView.startAnimation(animationSet);
    }

    /**
     * Must run before any UpdateListener callback, because it creates _updateProgress and
     * _updateVersion, which those callbacks and startGame use. The Handler is built with no looper
     * argument, so it binds to the calling thread, which is the main thread on these paths.
     */
    public void startLoading() {
        // The loading image's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable loadingAnimationDrawable = (AnimationDrawable) _loadingImage.getBackground();
        loadingAnimationDrawable.start();
        ImageView loadingLayout = this.findViewById(R.id.loading_view);
        loadingLayout.setVisibility(View.VISIBLE);
        _updateProgress = new UpdateProgress();

        _updateVersion = new UpdateVersion(this);
        _updateVersion.setUpdateListener(this);
        _updateVersion.setZip4jProgressListener(this);
        // Runtime permission prompts exist only from Android 6 (M); older versions grant at
        // install, so they go straight to startGame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        } else {
            startGame();
        }
    }

    /**
     * Logs event 6, shows the loading image and asks UpdateVersion to check the version URL; the
     * outcome comes back through the listener methods below.
     */
    public void startGame() {

        GameLog.sendMessage(AdConstants.uid, 6);  //同意弹出
        _loadingImage.setVisibility(View.VISIBLE);
        _updateVersion.requestUpdateVersion(VerConstants.NOUP_URL);
    }

    /**
     * Finishes the activity and then kills the process, so nothing after a call to this method
     * runs.
     */
    public void exitGame() {
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only grantResults[0], the storage permission, decides the path; the other results are
        // not checked. Event 5 is logged on every result for this code, and an empty result from a
        // cancelled prompt still continues to startGame.
        if (requestCode == CODE_REQUEST_WRITE_PERMISSION) {
            GameLog.sendMessage(AdConstants.uid, 5);  //取消弹出
            if (grantResults == null || grantResults.length == 0) {
                //授权被取消

                startGame();
                return;
            }

            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // False after a denial means the user chose not to be asked again, so only the
                // settings screen can grant the permission now.
                boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (!showRequestPermission) {
                    //玩家点击了不再提示，显示弹框，弹框点击事件跳转设置页面

                    new MaterialDialog.Builder(this)
                            .content(getText(R.string.game_permission))
                            .positiveText(getText(R.string.game_setting))
                            .negativeText(getText(R.string.game_quit))
                            .onPositive((dialog, which) -> {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                // The outcome lands in onActivityResult with
                                // REQUEST_WRITE_PERMISSION_SETTING.
                                startActivityForResult(intent, REQUEST_WRITE_PERMISSION_SETTING);
                            })
                            .onNegative((dialog, which) -> exitGame())
                            .show();

                } else {
                    //未勾选不再提示，弹框说明后重新申请权限
                    new MaterialDialog.Builder(this)
                            .content(getText(R.string.game_deny_permission))
                            .positiveText(getText(R.string.game_ok))
                            .negativeText(getText(R.string.game_quit))
                            .onPositive((dialog, which) -> ActivityCompat.requestPermissions(
                                    this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    CODE_REQUEST_WRITE_PERMISSION))
                            .onNegative((dialog, which) -> exitGame())
                            .show();
                }
                // Either dialog now owns the next step, so the method must not fall through to
                // startGame.
                return;
            }
            startGame();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 211 with action showSplashAd is what SplashAdShowActivity.jumpToMainActivity
        // sets, so the splash ad has ended and loading can begin.
        if (resultCode == 211
                && data != null && data.getStringExtra("action").equals("showSplashAd")) {
            startLoading();
        }

        // Leaving the settings screen with back gives RESULT_CANCELED. Storage is rechecked, and
        // if it is still missing the same dialog loops back to settings until the permission is
        // granted or the user quits.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_WRITE_PERMISSION_SETTING) {
            int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                startGame();
                return;
            }
            new MaterialDialog.Builder(this)
                    .content(getText(R.string.game_permission))
                    .positiveText(getText(R.string.game_setting))
                    .negativeText(getText(R.string.game_quit))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivityForResult(intent, REQUEST_WRITE_PERMISSION_SETTING);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            exitGame();
                        }

                    })
                    .show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to super, so the default handling never closes the splash screen
        // during loading.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }


    /**
     * Called by UpdateVersion; the dialog is built on the UI thread, and its only button exits the
     * process.
     */
    @Override
    public void failUpdate() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new MaterialDialog.Builder(SplashActivity.this)
                        .content(getString(R.string.game_update_fail))
                        .positiveText(getString(R.string.game_ok))
                        .onPositive((dialog, which) -> exitGame())
                        .show();
            }
        });
    }

    /**
     * A failed version request does not stop the game: MainActivity opens directly and the splash
     * closes.
     */
    @Override
    public void failRequest() {
        Log.i("test","failRequest");
        Intent intent = new Intent(SplashActivity.this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void beginUpdate() {
        // Swaps the loading image for the progress bar via the Handler; this requires startLoading
        // to have created _updateProgress.
        _updateProgress.sendEmptyMessage(STATE_DOWNLOAD_BEGIN);
    }

    @Override
    public void updateProgress(int progress) {
        // Progress travels in arg1 through the Handler, so the bar is always set on the Handler's
        // thread, whichever thread reports it.
        Message msg = _updateProgress.obtainMessage(STATE_UPDATE);
        msg.arg1 = progress;
        _updateProgress.sendMessage(msg);
    }

    @Override
    public void finishUpdate() {
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void startZip() {
        // Shows the bar and hint for unzipping; progress then arrives through zipProgress with the
        // same STATE_UPDATE code used for downloads.
        _updateProgress.sendEmptyMessage(STATE_ZIP_BEGIN);
    }

    @Override
    public void finishZip() {
    }

    @Override
    public void failZip() {
        // An unzip failure ends the game: the dialog's only button exits the process.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new MaterialDialog.Builder(SplashActivity.this)
                        .content(getString(R.string.game_unzip_fail))
                        .positiveText(getString(R.string.game_ok))
                        .onPositive((dialog, which) -> exitGame())
                        .show();
            }
        });
    }

    @Override
    public void zipProgress(int progress) {
        Message msg = _updateProgress.obtainMessage(STATE_UPDATE);
        msg.arg1 = progress;
        _updateProgress.sendMessage(msg);
    }

    /**
     * All view changes for update and unzip state happen on this Handler's looper thread. Download
     * begin resets the bar to 0 and swaps the spinner for the bar and hint text, while unzip begin
     * only makes them visible and keeps the current bar value.
     */
    private class UpdateProgress extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == STATE_UPDATE) {
                _progressBar.setProgress(msg.arg1);
            } else if (msg.what == STATE_DOWNLOAD_BEGIN) {
                _loadingImage.setVisibility(View.INVISIBLE);
                _progressBar.setVisibility(View.VISIBLE);
                _progressBar.setProgress(0);
                _textView.setText(R.string.game_update_hint);
                _textView.setVisibility(View.VISIBLE);
            } else if (msg.what == STATE_ZIP_BEGIN) {
                _progressBar.setVisibility(View.VISIBLE);
                _textView.setVisibility(View.VISIBLE);
            }
        }
    }

    public ProgressBar _progressBar;
    private ImageView _loadingImage;
    public TextView _textView;
    private UpdateVersion _updateVersion;
    AdSplashHelper _adSplashHelper;
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showToast(final String pMsg) {
        // Posts the toast to the UI thread, so callers on other threads can use it.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SplashActivity.this, pMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the stored uid and creates it on first run. "0" is the default meaning nothing is
     * stored, so a new value is made from the current millis followed by an unpadded random
     * 0–9999; for example, millis 123456 and rand 42 give "12345642". commit writes synchronously,
     * so the value is saved before it is returned.
     */
    public String getUID() {
        SharedPreferences prefs = getSharedPreferences("UID", Activity.MODE_PRIVATE);
        String uid = prefs.getString("uid", "0");
        if (uid.equals("0")) {
            SharedPreferences.Editor editor = prefs.edit();
            int rand = (int) (Math.random() * 10000);
            uid = String.valueOf(System.currentTimeMillis()) + String.valueOf(rand);
            editor.putString("uid", uid);
            editor.commit();
        }
        return uid;
    }
}
