/*
 * Performs a GET on a new thread for each call, with 5-second connect and read timeouts, and
 * passes the UTF-8 body of a 2xx response to onSuccess and any other outcome to onFailure.
 */
package app.util;

import android.util.Log;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的 GET 请求，在工作线程上执行并回调
 */
public class HttpClient {
    public static final String TAG = "HttpClient";

    public interface HttpCallback {
        void onSuccess(String response);

        void onFailure(String error);
    }

    /**
     * Both callbacks run on the worker thread, not the main thread. Normally exactly one of them
     * fires, but if onSuccess itself throws, the catch then calls onFailure as well.
     */
    public static void send(final String url, final HttpCallback callback) {
        Log.i(TAG, "GET " + url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    int code = connection.getResponseCode();
                    if (code >= 200 && code < 300) {
                        callback.onSuccess(DeviceUtils.readAll(new InputStreamReader(connection.getInputStream(), "UTF-8")));
                    } else {
                        callback.onFailure("HTTP " + code);
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    callback.onFailure(e.toString());
                }
            }
        }).start();
    }
}
