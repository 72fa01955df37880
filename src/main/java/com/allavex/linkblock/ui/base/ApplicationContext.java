/*
 * Process-wide Application that keeps a static reference to itself, a static login flag and a
 * LeakCanary RefWatcher. In onCreate it turns on WebView and Stetho debugging and starts Bugly
 * crash reporting and JPush. getContext returns null until onCreate has run.
 */
package com.allavex.linkblock.ui.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.facebook.stetho.Stetho;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.crashreport.CrashReport;

public class ApplicationContext extends Application {

    private RefWatcher refWatcher;

    private static Context mContext = null;

    /**
     * Casts the application context to this class, so it works only when this class is the app's
     * declared Application; otherwise the cast throws ClassCastException.
     */
    public static RefWatcher getRefWatcher(Context context) {
        ApplicationContext application = (ApplicationContext) context.getApplicationContext();
        return application.refWatcher;
    }

    //全局用户登录判断
    private static boolean isLogin = false;

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // Stored before any library setup, so code reached from the calls below can already use
        // getContext.
        mContext = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        Stetho.initializeWithDefaults(this);

        // Bugly初始化
        CrashReport.initCrashReport(getApplicationContext());
        // 启用debug模式
        JPushInterface.setDebugMode(true);
        // 极光推送初始化
        JPushInterface.init(this);

        // Set last; getRefWatcher returns null if called before onCreate finishes.
        refWatcher = LeakCanary.install(this);
    }

    public static boolean isLogin(){
        return isLogin;
    }

    public static void setIsLogin(boolean isLogin){
        ApplicationContext.isLogin = isLogin;
    }



}
