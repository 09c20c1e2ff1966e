/*
 * Sends the token as a UTF-8 text/plain POST body and returns the reply as text. The request runs
 * synchronously with 5-second connect and read timeouts, so it must not be called on the main
 * thread.
 */
package com.fc.qmnczjb.jrtt;

import com.fc.qmnczjb.jrtt.uikit.LogUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PostUtils {

    /** 把 token 作为请求体 POST 到 url，返回应答内容；请求失败时返回 null */
    public static String postAdInfo(String url, String token) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(token.getBytes("UTF-8"));
            outputStream.close();
            // getInputStream throws for HTTP error statuses, so a 4xx or 5xx reply also returns
            // null rather than its body.
            return new String(StreamTool.read(connection.getInputStream()), "UTF-8");
        } catch (Exception e) {
            LogUtil.E("请求失败:" + url + " " + e);
            return null;
        }
    }
}
