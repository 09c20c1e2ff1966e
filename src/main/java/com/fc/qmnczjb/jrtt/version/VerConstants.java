/*
 * Holds the version-check URL as a mutable static.
 */
package com.fc.qmnczjb.jrtt.version;

public class VerConstants {
    /** 版本检查地址 */
    public static String NOUP_URL = "http://game-server.release.example/version";
}
