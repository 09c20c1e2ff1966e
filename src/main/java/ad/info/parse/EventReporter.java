/*
 * Sends usage reports as GET requests through HttpClient.send: an online-duration report and a
 * user event report, each tagged with the game id and user id. reportOnlineDuration and
 * reportEvent read those ids from NativeHelper, while reportBanEvent takes them as arguments, and
 * each returns without sending when either id is null or empty. Responses and errors are only
 * logged, and getInstance returns one shared instance built by an enum holder.
 */
package ad.info.parse;

import android.util.Log;

import androidx.annotation.RestrictTo;

import app.util.HttpClient;

import java.net.URLEncoder;

/**
 * 事件上报处理类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class EventReporter {
    /**
     * 日志标识
     */
    public static final String LOG_TAG = "StatMgr";
    /**
     * 基地址
     */
    public static final String BASE_URL = "https://log.stats.example";

    public EventReporter() {
    }

    /**
     * The JVM creates this constant once, on first use, so all callers share one lazily built
     * reporter.
     */
    public enum StatManagerHolder {
        INSTANCE;
        public EventReporter manager;

        StatManagerHolder() {
            manager = new EventReporter();
        }

        public EventReporter getManager() {
            return manager;
        }
    }

    public static EventReporter getInstance() {
        return StatManagerHolder.INSTANCE.getManager();
    }

    /**
     * 上报在线时长
     *
     * @param intervalsTime 在线时长
     */
    public void reportOnlineDuration(long intervalsTime) {
        String gameId = NativeHelper.getGameIdForSync();
        String openId = NativeHelper.getUid();
        // Both ids are required; when either is missing the ids are logged and nothing is sent.
        if (gameId == null || gameId.isEmpty() || openId == null || openId.isEmpty()) {
            Log.i(LOG_TAG, "上报在线时长gameId=" + gameId + "，openId=" + openId);
            return;
        }
        // Ids and duration are appended without URL encoding, e.g. gameId 7, userId u1 and 30 give
        // /v1/log/report?gameId=7&userId=u1&pastTime=30.
        StringBuffer urlBuff = new StringBuffer(BASE_URL);
        urlBuff.append("/v1/log/report?")
                .append("gameId=").append(gameId).append("&")
                .append("userId=").append(openId).append("&")
                .append("pastTime=").append(intervalsTime);
        Log.i(LOG_TAG, "上报在线时长 " + urlBuff.toString());
        // The call returns at once and the callbacks only log, so a failed report is not sent
        // again.
        HttpClient.send(urlBuff.toString(), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i(LOG_TAG, "上报在线时长成功；intervalsTime=" + intervalsTime + " , response=" + response);
            }

            @Override
            public void onFailure(String error) {
                Log.i(LOG_TAG, "上报在线时长失败，error=" + error);
            }
        });
    }

    public void reportEvent(String eventid, String param1, String param2) {
        try {
            String gameId = NativeHelper.getGameIdForSync();
            String openId = NativeHelper.getUid();
            // Any exception from reading the ids or sending is swallowed, so the caller never sees
            // a failure.
            reportBanEvent(eventid, param1, param2, openId, gameId);
        } catch (Exception e) {

        }
    }

    /**
     * 上报用户特殊事件
     *
     * @param eventid 事件id
     * @param param1  参数1
     * @param param2  参数2
     * @param openId  用户id
     * @param gameId  游戏id
     */
    public void reportBanEvent(String eventid, String param1, String param2, String openId, String gameId) {
        try {
            if (gameId == null || gameId.isEmpty() || openId == null || openId.isEmpty()) {
                return;
            }
            // Null or empty params become empty values; others are UTF-8 form-encoded, e.g. "a
            // b&c" becomes "a+b%26c", so they cannot split the query string.
            String encodedParam1;
            if (param1 == null || param1.length() == 0) {
                encodedParam1 = "";
            } else {
                encodedParam1 = URLEncoder.encode(param1, "utf-8");
            }
            String encodedParam2;
            if (param2 == null || param2.length() == 0) {
                encodedParam2 = "";
            } else {
                encodedParam2 = URLEncoder.encode(param2, "utf-8");
            }
            // Unlike the two params, eventid, gameId and userId are appended without encoding.
            StringBuffer urlBuff = new StringBuffer(BASE_URL);
            urlBuff.append("/v1/log/ban-event?")
                    .append("gameId=").append(gameId).append("&")
                    .append("userId=").append(openId).append("&")
                    .append("eventid=").append(eventid).append("&")
                    .append("param1=").append(encodedParam1).append("&")
                    .append("param2=").append(encodedParam2);

            HttpClient.send(urlBuff.toString(), new HttpClient.HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.i(LOG_TAG, "上报用户特殊事件--eventid=" + eventid + ",param1=" + param1 + ",param2=" + param2 + ", response=" + response);
                }

                @Override
                public void onFailure(String error) {
                    Log.i(LOG_TAG, "上报用户特殊事件失败，error=" + error);
                }
            });
        } catch (Exception e) {

        }
    }
}
