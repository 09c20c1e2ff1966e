/*
 * Sends a step report as a GET to SERVER_URL plus log, with uid and step as query parameters. The
 * outcome is only logged.
 */
package com.fc.qmnczjb.jrtt;

import com.fc.qmnczjb.jrtt.uikit.LogUtil;

import app.util.HttpClient;

/**
 * 打点上报：1 打开游戏，2 开屏广告弹出，3 开屏广告关闭，4 弹出权限，5 权限回复，6 开始游戏。
 */
public class GameLog {
    public static final String REQUEST_LOG = "log";

    /**
     * The uid is inserted without URL encoding, so it must contain only characters that are valid
     * in a query string.
     */
    public static void sendMessage(String uid, final int step) {
        String url = AdConstants.SERVER_URL + REQUEST_LOG + "?uid=" + uid + "&step=" + step;
        HttpClient.send(url, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.I("打点成功:" + step);
            }

            @Override
            public void onFailure(String error) {
                LogUtil.E("打点失败:" + step + " " + error);
            }
        });
    }
}
