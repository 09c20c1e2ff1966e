/*
 * Wraps one SharedPreferences file for the SDK and keeps its flags there: activation, next-day
 * retention and video-watch states, the account creation time, a per-day retention total keyed by
 * local midnight, a JSON map of ad click info per platform tag, and a pipe-separated list of
 * package names. The single instance is reached through getInstance, whose enum holder builds it
 * once, and the constructor opens the default file. Every typed getter and setter goes through
 * getValue and putValue, which choose the SharedPreferences call from the runtime type of the
 * default or the value.
 */
package ad.info.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RestrictTo;

import app.util.AppUtil;
import app.util.JsonEncoder;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * SharedPreferences 的封装实现，仅供内部使用
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AppDataStore {

    public static final int ACTIVE_OK = 200;
    /**
     * 激活完成状态
     */
    public static final int ACTIVE_DONE = 400;
    /**
     * 观看视频完成状态
     */
    public static final int WATCH_DONE = 400;
    /**
     * 默认配置名称
     */
    public static final String DEFAULT_PREFS_NAME = "zjx_hbbxsdknative_default_name";
    public static final String LOG_TAG = "SPManager";
    /**
     * 默认状态
     */
    public static final int STATE_NONE = 0;

    /**
     * 等待状态
     */
    public static final int STATE_PENDING = 1;
    /**
     * 完成
     */
    public static final int STATE_DONE = 2;
    /**
     * 失败
     */
    public static final int STATE_FAILED = 3;

    public static final int STATUS_OK = 200;
    public static final int STATUS_ACTIVE = 400;
    /**
     * 观看视频初始状态
     */
    public static final int WATCH_NONE = 0;
    /**
     * Read by every getter; the getters return null or false instead of reading when it is null.
     */
    public SharedPreferences prefs;
    /**
     * One editor, created in init and reused for every write; putValue flushes with apply, which
     * is asynchronous, while removeKey and clearAll flush with commit, which is synchronous.
     */
    public SharedPreferences.Editor editor;

    /**
     * Opens the default preferences file at once, so the context returned by AppUtil.getAppContext
     * must be available before the first getInstance call.
     */
    public AppDataStore() {
        init(null);
    }

    /**
     * The JVM creates the enum constant once, on first use of the holder, so all callers share one
     * lazily built store, even when they call concurrently.
     */
    public enum SPManagerHolder {
        INSTANCE;
        public AppDataStore manager;

        SPManagerHolder() {
            manager = new AppDataStore();
        }

        public AppDataStore getManager() {
            return manager;
        }
    }

    public static  AppDataStore getInstance() {
        return SPManagerHolder.INSTANCE.getManager();
    }

    /**
     * 初始化
     *
     * @param prefsName 配置的名称
     */
    public void init(String prefsName) {
        // Both null and empty names fall back to DEFAULT_PREFS_NAME.
        if (prefsName == null || TextUtils.isEmpty(prefsName)) {
            prefsName = DEFAULT_PREFS_NAME;
        }
        // MODE_PRIVATE keeps the file to this app; calling init again with another name switches
        // both prefs and editor to that file for every user of the shared instance.
        prefs = AppUtil.getAppContext().getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        Log.i(LOG_TAG, "spmanager is init over.");

    }

    /**
     * 判断是否存在key
     *
     * @param key
     * @return
     */
    public Boolean hasKey(String key) {
        if (prefs == null) return false;
        return prefs.contains(key);
    }

    /**
     * 获取内部保存的内容
     *
     * @param key    键
     * @param defVal 默认的返回值
     * @return
     */
    public Object getValue(String key, Object defVal) {
        // With no open file the result is null, not defVal.
        if (prefs == null) return null;
        try {
            // The type of defVal selects the typed getter, so defVal must be a String, Integer,
            // Boolean, Float or Long, and any other type, null included, yields null. A stored
            // value of a different type makes SharedPreferences throw ClassCastException, which is
            // caught here and also yields null.
            if (defVal instanceof String) {
                return prefs.getString(key, (String) defVal);
            } else if (defVal instanceof Integer) {
                return prefs.getInt(key, (Integer) defVal);
            } else if (defVal instanceof Boolean) {
                return prefs.getBoolean(key, (Boolean) defVal);
            } else if (defVal instanceof Float) {
                return prefs.getFloat(key, (Float) defVal);
            } else if (defVal instanceof Long) {
                return prefs.getLong(key, (Long) defVal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取所有内容
     *
     * @return map
     */
    public Map<String, ?> getAll() {
        if (prefs == null) return null;
        return prefs.getAll();
    }

    /**
     * Empties the whole file synchronously, removing every key this class writes.
     */
    public void clearAll() {
        editor.clear();
        editor.commit();
    }

    /**
     * 移除一个key
     *
     * @param key key
     */
    public void removeKey(String key) {
        if (editor == null) return;
        editor.remove(key);
        editor.commit();
    }

    /**
     * 保存内容
     *
     * @param key   键
     * @param value 值
     * @return
     */
    public boolean putValue(String key, Object value) {
        // Without an editor nothing is written and false is returned.
        if (editor == null) return false;
        boolean flag = false;
        try {
            // Dispatches on the runtime type; a Double or any other object is stored as its
            // toString text, so it can only be read back as a String.
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                //other type
                editor.putString(key, value.toString());
            }
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // apply updates the in-memory copy at once and saves to disk in the background, so a
        // following getValue already sees the new value.
        editor.apply();
        return flag;
    }


    private static final String ACCOUNT_CREATE_TIME = "HBBXSDKAccountCreateTime";

    /**
     * 保存账号创建时间
     * @param accountCreateTime 值
     */
    public void setAccountCreateTime(long accountCreateTime){
        putValue(ACCOUNT_CREATE_TIME , accountCreateTime);
    }

    /**
     * 获取账号创建时间
     */
    public long getAccountCreateTime(){
        // The Long default makes getValue call getLong, and 0 means no time has been stored.
        return (Long) getValue(ACCOUNT_CREATE_TIME , 0L);
    }

    /**
     * 观看视频的状态
     */
    private static final String TRANSFORM_WATCH_VIDEO_STATE = "HBBXSDKTransformWatchVideoState";
    /**
     * 设置观看视频的状态
     * @param state 状态
     */
    public void setTransformWatchVideoState(int state) {
        Log.i(LOG_TAG, "putTransformWatchVideoState state=" + state);
        putValue(TRANSFORM_WATCH_VIDEO_STATE, state);
    }

    /**
     * 获取观看视频的状态
     *
     * @return
     */
    public int getTransformWatchVideoState() {
        // Returns WATCH_NONE (0) until a state has been stored.
        return (Integer) getValue(TRANSFORM_WATCH_VIDEO_STATE, WATCH_NONE);
    }

    /**
     * 激活状态key
     */
    private static final String TRANSFORM_ACTIVE_STATE = "HBBXSDKTransformActiveState";
    /**
     * 第二日留存状态key
     */
    private static final String NEXT_DAY_RETENTION_STATE = "HBBXSDKNextDayRetentionState";

    /**
     * 设置激活状态信息
     *
     * @param state 状态
     */
    public void setTransformActiveState(int state) {
        Log.i(LOG_TAG, "putTransformActiveState state=" + state);
        putValue(TRANSFORM_ACTIVE_STATE, state);
    }

    /**
     * 设置第二日活跃状态
     *
     * @param state 状态
     */
    public void setNextDayRetentionState(int state) {
        putValue(NEXT_DAY_RETENTION_STATE, state);
    }

    /**
     * 获取激活的状态信息
     *
     * @return
     */
    public int getTransformActiveState() {
        return (Integer) getValue(TRANSFORM_ACTIVE_STATE, 0);
    }

    /**
     * 获取二日留存的状态
     *
     * @return
     */
    public int getNextDayRetentionState() {
        return (Integer) getValue(NEXT_DAY_RETENTION_STATE, 0);
    }

    /**
     * 今日累计的留存数据
     *
     * @return
     */
    public long getTodayRetention() {
        // The key is the decimal text of today's local-midnight timestamp in seconds, e.g.
        // "144000"; 0 is returned when nothing has been added today.
        long zeroTime = getTodayZeroTime();
        return (Long) getValue("" + zeroTime, 0L);
    }

    /**
     * 累加今日的留存数据，并删除昨天的记录
     *
     * @param retention 要累加的留存数据
     */
    public void saveDailyRetention(long retention) {
        long zeroTime = getTodayZeroTime();
        long yesTime = getYesterdayZeroTime();
        String key = "" + zeroTime;
        // Only the key for exactly one day earlier is removed, so totals from days before that
        // stay in the file.
        String yesKey = "" + yesTime;
        // Adds to the running total under the same key, e.g. 300 stored plus 60 gives 360.
        long todayRetentionV = getTodayRetention();
        todayRetentionV = retention + todayRetentionV;
        putValue(key, todayRetentionV);

        // 查询是否存在昨天的key
        if (hasKey(yesKey)) {
            // 删除昨天
            removeKey(yesKey);
        }
    }

    private static final String AD_INFOS_NAME = "HBBXSDKADINFOS";

    /**
     * 保存广告信息
     *
     * @param adType     广告类型
     * @param adToken    param1
     * @param pkg        param2
     * @param clickTimes 点击时间
     */
    public void putAdInfo(String adType, String adToken, String pkg, long clickTimes) {
        // Entries are keyed by a platform tag such as those in AdType; a null or empty tag is
        // ignored.
        if (adType == null || adType.isEmpty()) return;
        try {
            // The whole map is read, changed and written back as one JSON string under
            // AD_INFOS_NAME.
            Map<String, Map<String, String>> adInfos = getAdInfos();
            Map<String, String> item = new HashMap<String, String>();
            // Each entry holds three strings: param1 is the token, param2 the package and
            // clickTime the decimal text of the long, e.g. 12345 becomes "12345".
            item.put("param1", adToken);
            item.put("param2", pkg);
            item.put("clickTime", clickTimes + "");

            // A missing or unreadable map starts a new one; otherwise an earlier entry for the
            // same tag is replaced, so at most one entry per tag is kept.
            if (adInfos == null || adInfos.isEmpty()) {
                // 为空时新建一个
                adInfos = new HashMap<String, Map<String, String>>();
            } else {
                if (adInfos.containsKey(adType)) {
                    adInfos.remove(adType);
                }
            }
            adInfos.put(adType, item);
            // JsonEncoder serializes the map; if it throws, the exception is caught before
            // putValue runs and the stored map stays as it was.
            String infos = JsonEncoder.toJson(adInfos, null);
            Log.i(LOG_TAG, "putAdInfo--" + infos);
            putValue(AD_INFOS_NAME, infos);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 删除指定类型的广告信息
     *
     * @param adType 广告类型
     */
    public void removeAdInfo(String adType) {
        if (adType == null || adType.isEmpty()) return;
        try {
            Map<String, Map<String, String>> adInfos = getAdInfos();
            // Nothing is written when no map is stored; when the tag is absent the same map is
            // written back.
            if (adInfos == null || adInfos.isEmpty()) return;
            if (adInfos.containsKey(adType)) {
                adInfos.remove(adType);
            }
            String infos = JsonEncoder.toJson(adInfos, null);
            Log.i(LOG_TAG, "delAdInfo--" + infos);
            putValue(AD_INFOS_NAME, infos);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取广告信息
     *
     * @return 将存储在本地的广告信息获取出来
     */
    public Map<String, Map<String, String>> getAdInfos() {
        try {

            // The empty-string default makes getValue use getString; a missing or empty value
            // returns null rather than an empty map.
            Object adInfosObj = getValue(AD_INFOS_NAME, "");
            if (adInfosObj == null || adInfosObj.toString().isEmpty()) return null;
            // Each parsed value is cast to Map<String, String> without checking its fields, so the
            // fields keep whatever types JsonEncoder produced.
            Map<String, Map<String, Object>> objsMap = JsonEncoder.fromJson(adInfosObj.toString(), null);
            Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
            for (String keyStr : objsMap.keySet()) {
                Map<String, String> mapItem = (Map) objsMap.get(keyStr);
                map.put(keyStr, mapItem);
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Parse failures end here too, and putAdInfo treats this null as an empty map.
        return null;
    }

    /**
     * 保存激活状态等内容
     *
     * @param appid  appId 内容
     * @param status 激活状态
     */
    public void setAppActiveStatus(String appid, String status) {
        // Each appid gets its own key, the prefix followed by the appid, e.g. appid "123" is
        // stored under HBBXSDKAPPACTIVESTATUS123.
        putValue(ACTIVE_STATUS_PREFIX + appid, status);
    }

    /**
     * 获取激活状态等内容
     *
     * @param appid appid
     * @return 状态
     */
    public String getAppActiveStatus(String appid) {

        return getValue(ACTIVE_STATUS_PREFIX + appid, "").toString();
    }

    /**
     * 激活状态key的前缀
     */
    private static final String ACTIVE_STATUS_PREFIX = "HBBXSDKAPPACTIVESTATUS";

    /**
     * 判断是否激活
     *
     * @return true 是， false 否
     */
    public boolean isActive() {
        // Active when either the activation state or the next-day retention state equals
        // ACTIVE_DONE (400).
        int activeState = getTransformActiveState();
        int retentionState = getNextDayRetentionState();
        return activeState == ACTIVE_DONE || retentionState == ACTIVE_DONE;
    }

    /**
     * 判断是否观看过视频
     * @return 是否观看视频
     */
    public boolean isWatchVideo(){
        // True only when the stored state equals WATCH_DONE (400); the default WATCH_NONE gives
        // false.
        int state = getTransformWatchVideoState();
        return state==WATCH_DONE;
    }

    /**
     * 获取昨天的零点时间秒
     */
    private long getYesterdayZeroTime() {
        // Subtracts 86400 seconds from today's local midnight, e.g. 144000 becomes 57600.
        long time = getTodayZeroTime() - 24L * 60L * 60L;
        Log.i(LOG_TAG, "online---YDZeroClockTimes=" + time);
        return time;
    }

    /**
     * 获取当前的零点时间秒
     * @return 返回当前的零点时间
     */
    private long getTodayZeroTime() {
        long currentTimeMillis = System.currentTimeMillis();
        long ts = currentTimeMillis / 1000;
        // Adds the zone's offset for this instant in seconds, daylight time included, so the
        // remainder below counts seconds since local midnight rather than since UTC midnight.
        long totalTimeDif = TimeZone.getDefault().getOffset(currentTimeMillis) / 1000L + ts;
        //当天已经过去的秒数
        long dayTs = totalTimeDif % (24L * 60L * 60L);
        // Example at UTC+8 with ts = 200000: the total is 228800, the remainder 56000, so midnight
        // is 144000, which is 172800 in local time, an exact multiple of 86400.
        long zeroTimestamp = ts - dayTs;
        Log.i(LOG_TAG, "online---zeroTimestamp=" + zeroTimestamp);
        return zeroTimestamp;

    }

    public String getAppPackages() {
        // Returns an empty string when nothing is stored or no file is open; getValue runs twice,
        // once for the null check and once for the value.
        return getValue(APPPACKAGES, "") != null ? getValue(APPPACKAGES, "").toString() : "";
    }

    /**
     * 已上传的应用包名列表的key
     */
    private static final String APPPACKAGES = "HBBXSDKAPPPACKAGES";

    /**
     * 判断是否上传过
     *
     * @return true 是， false 否
     */
    public boolean hasAppPackages() {
        // 获取保存的包名
        String packageNames = getAppPackages();
        // Any stored text, even a single package name, counts as present.
        return packageNames != null && !packageNames.isEmpty();
    }

    /**
     * 上传的应用列表
     *
     * @param packageName 应用的包名
     */
    public void addAppPackage(String packageName) {
        if (packageName == null || packageName.isEmpty()) return;
        try {
            // 获取保存的包名
            String packageNames = getAppPackages();
            // Names are joined with '|', e.g. adding "b" to "a" stores "a|b"; duplicates are not
            // filtered here.
            if (packageNames == null || packageNames.isEmpty()) {
                packageNames = packageName;
            } else {
                packageNames += "|" + packageName;
            }
            putValue(APPPACKAGES, packageNames);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断是否包含应用包名
     *
     * @param packageName 应用包名
     * @return true 已经包含了， false 不包含
     */
    public boolean containsPackage(String packageName) {
        if (packageName == null || packageName.isEmpty())
            return false;
        // 获取保存的包名
        String packageNames = getAppPackages();
        if (packageNames == null || packageNames.isEmpty())
            return false;
        // The pattern [|] matches a literal pipe; a bare "|" would be a regex alternation of two
        // empty patterns and would split between every character.
        String[] pkgs = packageNames.split("[|]");
        for (String pack : pkgs) {
            // Exact, case-sensitive comparison, so "a" does not match a stored "ab".
            if (packageName.equals(pack)) {
                return true;
            }
        }
        return false;
    }
}
