/*
 * Helpers for pausing the current thread and for queueing work onto the main thread.
 */
package com.allavex.linkblock.common.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtil {
    private ThreadUtil(){
    }

    public static void sleep(long millis){
        try{
            Thread.sleep(millis);
        }catch (final InterruptedException e){
            DebugUtil.exception(e);
        }
    }

    public static void runOnUiThread(Runnable runnable){
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }
}
