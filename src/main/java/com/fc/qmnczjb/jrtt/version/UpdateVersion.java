/*
 * Runs the version check on a new thread. It fetches the JSON and compares its version with the
 * one stored in the VERSION_INFO preferences, and stops with finishUpdate when the remote version
 * is not newer. Otherwise it downloads the package to the cache directory as game.zip and extracts
 * it into the game directory. The new version is stored only after a successful extract, so a
 * failed download or extract is attempted again on the next check. Both listeners are called
 * without null checks, so they must be set before requestUpdateVersion.
 */
package com.fc.qmnczjb.jrtt.version;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Environment;

import com.fc.qmnczjb.jrtt.StreamTool;
import com.fc.qmnczjb.jrtt.uikit.LogUtil;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.progress.ProgressMonitor;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本检查与热更新：取版本信息 {"version", "url"}，有新版本时下载游戏包并解压到游戏目录。
 * 回调都在工作线程上。
 */
public class UpdateVersion {
    private static final String VERSION_INFO = "VERSION_INFO";
    private static final String VERSION = "version";

    private Activity _activity;
    private UpdateListener _updateListener;
    private Zip4jProgressListener _zip4jProgressListener;

    public UpdateVersion(Activity activity) {
        _activity = activity;
    }

    /** 游戏目录，即引擎的 preloadPath */
    public static String getGamePath() {
        // MainActivity uses the same path as the engine's preloadPath, so extracted files are what
        // the game loads.
        return Environment.getExternalStorageDirectory().getPath() + "/egretGame/";
    }

    public void setUpdateListener(UpdateListener listener) {
        _updateListener = listener;
    }

    public void setZip4jProgressListener(Zip4jProgressListener listener) {
        _zip4jProgressListener = listener;
    }

    public void requestUpdateVersion(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkVersion(url);
            }
        }).start();
    }

    private void checkVersion(String url) {
        int version;
        String packageUrl;
        try {
            // Any failure here ends in failRequest and nothing else runs. This includes a network
            // error, invalid JSON, a missing version or url key, and a non-integer version.
            JSONObject info = new JSONObject(new String(StreamTool.read(connect(url).getInputStream()), "UTF-8"));
            version = info.getInt("version");
            packageUrl = info.getString("url");
        } catch (Exception e) {
            LogUtil.E("版本检查失败:" + e);
            _updateListener.failRequest();
            return;
        }
        SharedPreferences preferences = _activity.getSharedPreferences(VERSION_INFO, Activity.MODE_PRIVATE);
        // The stored default is 0, so on first run any remote version of 1 or more triggers an
        // update. An equal or lower version finishes without downloading.
        if (version <= preferences.getInt(VERSION, 0)) {
            LogUtil.I("已是最新版本:" + version);
            _updateListener.finishUpdate();
            return;
        }
        LogUtil.I("发现新版本:" + version);
        _updateListener.beginUpdate();
        File zip = new File(_activity.getCacheDir(), "game.zip");
        if (!download(packageUrl, zip)) {
            _updateListener.failUpdate();
            return;
        }
        _zip4jProgressListener.startZip();
        if (!unzip(zip)) {
            _zip4jProgressListener.failZip();
            return;
        }
        _zip4jProgressListener.finishZip();
        // commit writes synchronously, which runs on the worker thread, and it happens only after
        // extraction has succeeded.
        preferences.edit().putInt(VERSION, version).commit();
        _updateListener.finishUpdate();
    }

    private static HttpURLConnection connect(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        return connection;
    }

    /**
     * Streams the body to the file in 8 KB chunks. It reports 0 first, then a percentage after
     * each chunk when the length is known, then 100. For example, a total of 200000 with 50000
     * bytes done gives 25. done is a long, so done * 100 does not overflow for large files. When
     * the length is unknown (-1), the middle reports are skipped. Any exception, including an HTTP
     * error status, returns false.
     */
    private boolean download(String url, File file) {
        try {
            HttpURLConnection connection = connect(url);
            int total = connection.getContentLength();
            InputStream inputStream = connection.getInputStream();
            FileOutputStream outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int len;
            _updateListener.updateProgress(0);
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    _updateListener.updateProgress((int) (done * 100 / total));
                }
            }
            outputStream.close();
            inputStream.close();
            _updateListener.updateProgress(100);
            LogUtil.I("下载完成:" + done);
            return true;
        } catch (Exception e) {
            LogUtil.E("下载失败:" + e);
            return false;
        }
    }

    /**
     * setRunInThread makes extractAll return at once, so this thread polls the monitor every 50 ms
     * while it is BUSY and forwards the percentage. It then checks the final result, returning
     * false on anything but SUCCESS.
     */
    private boolean unzip(File file) {
        try {
            ZipFile zipFile = new ZipFile(file);
            zipFile.setRunInThread(true);
            ProgressMonitor monitor = zipFile.getProgressMonitor();
            zipFile.extractAll(getGamePath());
            while (monitor.getState() == ProgressMonitor.State.BUSY) {
                _zip4jProgressListener.zipProgress(monitor.getPercentDone());
                Thread.sleep(50);
            }
            if (monitor.getResult() != ProgressMonitor.Result.SUCCESS) {
                LogUtil.E("解压失败:" + monitor.getException());
                return false;
            }
            _zip4jProgressListener.zipProgress(100);
            LogUtil.I("解压完成:" + getGamePath());
            return true;
        } catch (Exception e) {
            LogUtil.E("解压失败:" + e);
            return false;
        }
    }
}
