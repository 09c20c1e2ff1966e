package ad.info.parse;

/**
 * 上报所用的游戏 id 与用户 id，为 HbbxApi 最近收到的值
 */
public class NativeHelper {
    public static String gameId;
    public static String uid;

    public static String getGameIdForSync() {
        return gameId;
    }

    public static String getUid() {
        return uid;
    }
}
