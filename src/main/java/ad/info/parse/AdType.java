package ad.info.parse;

/**
 * 各个平台的标识
 */
public class AdType {
    /**
     * 广点通
     */
    public static String gdtPlatform = "gdt";
    /**
     * 快手
     */
    public static String ksPlatform = "ks";
    /**
     * 穿山甲
     */
    public static String csjPlatform = "csj";
    public static String hyadPlatform = "hyad";
    /**
     * 融合接口
     */
    public static String toponPlatform = "topon";
    public static String mintegralPlatform= "mintegral";
    /**
     * sigmob
     */
    public static String sigmobPlatform= "sigmob";
    public static String mobrainPlatform = "mobrain";
    /**
     * AdInfoParser 所用的名称：穿山甲、广点通、快手，以及 TopOn 网络 6（mintegral）和 29（sigmob）
     */
    public static String TT = csjPlatform;
    public static String GDT = gdtPlatform;
    public static String KS = ksPlatform;
    public static String NETWORK_FIRM_6 = mintegralPlatform;
    public static String NETWORK_FIRM_29 = sigmobPlatform;
}
