// Stand-in for the push service client's JPushInterface (cn.jpush.android.api), written for this
// app. There is no push service here, so it only records what it was given.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean sDebugMode;
    private static Context sContext;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void init(Context context) {
        sContext = context;
    }
}
