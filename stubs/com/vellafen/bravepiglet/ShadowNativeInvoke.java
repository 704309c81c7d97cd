/*
 * Stand-in for the native game (libgame, C++): a Robolectric shadow of NativeInvoke's
 * native methods. It prints each call and keeps the last values it received.
 */
package com.vellafen.bravepiglet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Unlike the real native methods, these bodies run no native game code; each field stays null
 * until its matching call, and reset returns all to null.
 */
@Implements(NativeInvoke.class)
public class ShadowNativeInvoke {
    public static Integer code;
    public static String msg;
    public static String appKey;
    public static String channel;
    public static Integer version;
    public static String sign;

    @Implementation
    protected void callback(int code, String msg) {
        System.out.println("native callback(" + code + ", " + msg + ")");
        ShadowNativeInvoke.code = code;
        ShadowNativeInvoke.msg = msg;
    }

    @Implementation
    protected void setYoumengInfo(String appKey, String channel) {
        System.out.println("native setYoumengInfo(" + appKey + ", " + channel + ")");
        ShadowNativeInvoke.appKey = appKey;
        ShadowNativeInvoke.channel = channel;
    }

    @Implementation
    protected void initVersion(int version) {
        System.out.println("native initVersion(" + version + ")");
        ShadowNativeInvoke.version = version;
    }

    @Implementation
    protected void checkSign(String sign) {
        System.out.println("native checkSign(" + sign + ")");
        ShadowNativeInvoke.sign = sign;
    }

    @Resetter
    public static void reset() {
        code = null;
        msg = null;
        appKey = null;
        channel = null;
        version = null;
        sign = null;
    }
}
