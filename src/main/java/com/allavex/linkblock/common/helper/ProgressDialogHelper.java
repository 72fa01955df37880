/*
 * Shows a modal loading dialog only when the one passed in is null or not showing, and returns
 * whichever dialog is current. Callers must store the returned reference, because reassigning the
 * parameter does not update their variable.
 */
package com.allavex.linkblock.common.helper;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper {
    public static ProgressDialog show(Context context, ProgressDialog progressDialog){
        if(progressDialog == null || !progressDialog.isShowing()){
            progressDialog = ProgressDialog.show(context, "加载中", "请稍候...");
        }
        return progressDialog;
    }

    public static void dismiass(ProgressDialog progressDialog){
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }
}
