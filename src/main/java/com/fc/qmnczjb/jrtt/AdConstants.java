/*
 * Holds configuration shared across the app: ad placement ids, the game client and server base
 * URLs, request paths, and the ids sent with reports. The url, SERVER_URL, name and uid fields are
 * mutable statics, so any class can read or replace them at run time.
 */
package com.fc.qmnczjb.jrtt;

/**
 * 广告与服务器配置。url、SERVER_URL 和 name 可由 TestActivity 切换。
 */
public class AdConstants {
    /** 本机用户 id，由 SplashActivity 赋值 */
    public static String uid = "";
    public static boolean onCreate = false;

    public static String splashTopOnPlacementID = "YOUR_SPLASH_PLACEMENT_ID";
    public static String rewardTopOnPlacementID = "YOUR_REWARD_PLACEMENT_ID";
    public static String caishenOnPlacementID = "YOUR_CAISHEN_PLACEMENT_ID";

    public static final String CN_SPLASH = "开屏广告";
    public static final String CN_REWARD = "激励视频";

    /** 游戏客户端地址 */
    public static String url = "http://game-client.release.example/";
    /** 游戏服务器地址 */
    public static String SERVER_URL = "http://game-server.release.example/";
    /**
     * SERVER_URL must keep its trailing slash, because GameLog appends the log path to it
     * directly.
     */
    public static String name = "release";

    /** 领奖请求路径，位于 SERVER_URL 之下 */
    public static final String REQUEST_REWARD = "ad/reward";
    public static final boolean AD_JUDGE = true;
    public static final String CODE = "YOUR_GAME_CODE";

    /** 自有 SDK 上报所带的游戏 id */
    public static final String HB_ID = "YOUR_HB_GAME_ID";
}
