package com.fc.qmnczjb.jrtt;

public class DeviceIdUtils {
    /** 由 MdidSdkHelper 回调赋值 */
    public static String oaid;
}
