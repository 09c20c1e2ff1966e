/*
 * Holds the string tags that identify each ad platform; every one is a mutable public static
 * field, so any code can read or reassign it.
 */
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
}
