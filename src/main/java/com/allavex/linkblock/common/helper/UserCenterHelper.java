/*
 * Decides login state and picks the login route in two modes, chosen by
 * PreferenceUtil.isOpenFingerPrinter. In fingerprint mode an in-memory flag in ApplicationContext
 * marks the session. Otherwise a stored email together with a stored token counts as logged in.
 */
package com.allavex.linkblock.common.helper;

import android.content.Context;

import com.allavex.linkblock.common.util.PreferenceUtil;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.ui.activity.FingerPrinterVerifyActivity;
import com.allavex.linkblock.ui.activity.usercenter.UserLoginActivity;
import com.allavex.linkblock.ui.base.ApplicationContext;

public class UserCenterHelper {

    public static boolean isLogin(){
        // The && binds inside the else branch, so in fingerprint mode the stored email and token
        // are not consulted at all.
        return PreferenceUtil.isOpenFingerPrinter() ? ApplicationContext.isLogin()
                : StringUtil.isNotEmpty(PreferenceUtil.getCurrentEmail())
                && StringUtil.isNotEmpty(PreferenceUtil.getCurrentToken());
    }

    /**
     * The token is cleared in both modes. In fingerprint mode the email and password digest stay
     * stored.
     */
    public static void logout(){
        if (PreferenceUtil.isOpenFingerPrinter()) {
            ApplicationContext.setIsLogin(false);
        } else {
            PreferenceUtil.setCurrentPassword("");
            PreferenceUtil.setHasAuth(false);
        }
        PreferenceUtil.setCurrentToken("");
    }

    public static void navigateToLogin(Context context){
        // Because logout clears the token, a user who logged out is sent to the full login screen
        // even in fingerprint mode. The fingerprint screen is used only when the session flag is
        // false but a token is still stored.
        if(PreferenceUtil.isOpenFingerPrinter() && !ApplicationContext.isLogin()
                && StringUtil.isNotEmpty(PreferenceUtil.getCurrentToken())){
            FingerPrinterVerifyActivity.navigateTo(context);
        }else {
            UserLoginActivity.realNavigateTo(context);
        }
    }
}
