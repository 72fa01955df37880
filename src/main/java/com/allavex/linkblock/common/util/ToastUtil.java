/*
 * Shows short or long toasts using the application context.
 */
package com.allavex.linkblock.common.util;

import android.widget.Toast;

import com.allavex.linkblock.ui.base.ApplicationContext;

public final class ToastUtil {
    private ToastUtil(){
    }

    public static void showToast(String msg){
        // The login-required message, in Chinese or English, is dropped by showToast, though
        // showLongToast would still show it.
        if (!StringUtil.isEquals(msg, "请先登录！") && !StringUtil.isEquals(msg, "Please log in first!")) {
            Toast.makeText(ApplicationContext.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLongToast(String msg){
        Toast.makeText(ApplicationContext.getContext(),msg,Toast.LENGTH_LONG).show();
    }
}
