/*
 * Static logging helpers that prefix each message with the calling method, source file and line,
 * then write it to Android's log at debug or error level. Each public entry point captures a fresh
 * stack trace so getLogParam can read the caller's frame. The result is a LogParam, which a
 * private writer formats with createLog. Some overloads also pass the formatted line to a
 * callback, or to a BaseLogActivity given as the context.
 */
package com.allavex.linkblock.common.util;

import android.content.Context;
import android.util.Log;

import com.allavex.linkblock.ui.base.BaseLogActivity;
import com.allavex.linkblock.ui.enums.LogLevelEnum;

/**
 * debug utilities
 *
 */
public class DebugUtil {
    private static final String LOGS_FILE_NAME = "ble.log";
    private static boolean IS_NEED_DEBUG_TO_FILE = false;
    private static final String DEFAULT_TAG = "";

    public static void debug(String tips){
        LogParam debugParam = getLogParam(new Throwable().getStackTrace());
        debugParam.logMsg = tips;
        debug(DEFAULT_TAG,debugParam);
    }
    
    public static void debug(BaseLogActivity.OnLogCallBack logCallBack, String tag, String tips){
    	LogParam debugParam = getLogParam(new Throwable().getStackTrace());
        debugParam.logMsg = tips;
        debug(tag, debugParam);
        
        if(logCallBack != null){
        	// The callback receives the same formatted line that was written to the log.
        	logCallBack.log(createLog(debugParam));
        }
    }
    
    public static void debug(Context context, String tag, String tips){
    	LogParam debugParam = getLogParam(new Throwable().getStackTrace());
        debugParam.logMsg = tips;
        debug(tag, debugParam);
        // Only a BaseLogActivity context is touched, and it is told to hide its log view; any
        // other context just gets the log line.
        if(context instanceof BaseLogActivity){
        	((BaseLogActivity) context).setLogViewInvisible();
        }
    }

    public static void debug(String tag, String tips){
        LogParam debugParam = getLogParam(new Throwable().getStackTrace());
        debugParam.logMsg = tips;
        debug(tag,debugParam);
    }

    private static void debug(String tag,LogParam debugParam){
        String logMsg = createLog(debugParam);
        Log.d(tag,logMsg);
    }
    
    private static String createLog(LogParam debugParam){
    	return debugParam.methodName + "()#(" + debugParam.classFileName + ":" + debugParam.lineNumber + ")>> " + debugParam.logMsg;
    }

    private static LogParam getLogParam(StackTraceElement[] stackTraceElements){
        LogParam debugParam = new LogParam();
        // Frame 0 is the public DebugUtil method that built the Throwable, so frame 1 is its
        // caller. A trace made one call deeper inside DebugUtil would report DebugUtil itself
        // instead.
        int usePosition = 1;
        debugParam.classFileName = stackTraceElements[usePosition].getFileName();
        debugParam.methodName = stackTraceElements[usePosition].getMethodName();
        debugParam.lineNumber = stackTraceElements[usePosition].getLineNumber();
        // Drops the extension, so MainActivity.java becomes MainActivity; exception(Throwable)
        // uses this as its log tag.
        debugParam.tagName = debugParam.classFileName.split("\\.")[0];
        return debugParam;
    }

    public static void exception(final Throwable throwable){
        final LogParam debugParam = getLogParam(new Throwable().getStackTrace());
        exception(debugParam.tagName,debugParam,throwable);
    }

    public static void exception(final String tag, final Throwable throwable){
        final LogParam debugParam = getLogParam(new Throwable().getStackTrace());
        exception(tag,debugParam,throwable);
    }

    private static void exception(final String tag,LogParam debugParam,final Throwable throwable){
        // The throwable's whole stack trace becomes the message, placed after the caller prefix.
        debugParam.logMsg = Log.getStackTraceString(throwable);
        String errorMsg = createLog(debugParam);
        error(tag,errorMsg);
    }
    
    private static void error(final String tag, final String errorMsg){
    	Log.e(tag,errorMsg);
    }
    
    public static void error(Context context, final String tag, final String tips){
    	LogParam debugParam = getLogParam(new Throwable().getStackTrace());
        debugParam.logMsg = tips;
        error(tag, debugParam);
        
        // Besides the error log entry, a BaseLogActivity context also shows the line on screen at
        // ERROR level.
        if(context instanceof BaseLogActivity){
        	((BaseLogActivity) context).logOnView(createLog(debugParam), LogLevelEnum.ERROR);
        }
    }
    
    private static void error(String tag, LogParam debugParam){
        Log.e(tag, createLog(debugParam));
    }


    private static final class LogParam{
        String classFileName = "";
        String tagName = "";
        String methodName = "";
        int lineNumber = -1;
        String logMsg = "";
    }
}
