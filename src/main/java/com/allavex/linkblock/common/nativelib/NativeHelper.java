/*
 * Declares static entry points implemented in native code; the library loads once during class
 * initialization, before any of them can run.
 */
package com.allavex.linkblock.common.nativelib;

/**
 * description : JNI调用工具
 */
public class NativeHelper {

    static {
        System.loadLibrary("native-lib");
    }

    public static native int add(int a, int b);

    public static native String stringFromJNI();

    //加密
    public static native String encrypt(String input);

    //解密
    public static native  String decrypt(String input);
}
