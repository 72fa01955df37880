/*
 * Stores login and UI state in one private SharedPreferences file through typed put and get
 * helpers keyed by private constants. The preferences and a single shared editor are opened when
 * the class loads, using ApplicationContext.getContext(). That context must therefore exist before
 * any method here is first called. Every write commits synchronously, so the value is saved when
 * its setter returns. Reads fall back to 0, "" or the given boolean default when a key is absent.
 */
package com.allavex.linkblock.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.allavex.linkblock.ui.base.ApplicationContext;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * A wrapper for android SharedPreferences.
 *
 */
public class PreferenceUtil {
    private static final String KEY_CURRENT_EMAIL = "currentEmail";
    private static final String KEY_PSW = "psw";
    private static final String KEY_AUTH = "auth";
    private static final String KEY_IS_OPEN_FINGER_PRINTER = "isOpenFingerPrinter";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_REFRESH_PAGE = "refreshPage";
    private static final String KEY_GIT_ARTICLE = "gitArticle";

    private static SharedPreferences sharedPreferences = ApplicationContext.getContext().getSharedPreferences("demo.xml", Context.MODE_PRIVATE);
    /**
     * All setters share this one editor, and each put is followed by its own commit.
     */
    private static SharedPreferences.Editor editor = sharedPreferences.edit();

    public static void setIsOpenFingerPrinter(boolean isOpen) {
        putBooleanValue(KEY_IS_OPEN_FINGER_PRINTER, isOpen);
    }

    public static boolean isOpenFingerPrinter() {
        return getBooleanValue(KEY_IS_OPEN_FINGER_PRINTER, false);
    }

    public static void setHasAuth(boolean hasAuth) {
        putBooleanValue(KEY_AUTH, hasAuth);
    }

    public static boolean getHasAuth() {
        return getBooleanValue(KEY_AUTH, false);
    }

    public static void setCurrentEmail(String email) {
        putStringValue(KEY_CURRENT_EMAIL, email);
    }

    public static String getCurrentEmail() {
        return getStringValue(KEY_CURRENT_EMAIL);
    }

    public static void setCurrentToken(String token) {
        putStringValue(KEY_TOKEN, token);
    }

    public static String getCurrentToken() {
        return getStringValue(KEY_TOKEN);
    }

    /**
     * Keeps only a salted PBKDF2 digest of the password ("salt:digest" in Base64), never the
     * password itself. An empty password clears it.
     */
    public static void setCurrentPassword(String password) {
        putStringValue(KEY_PSW, StringUtil.isEmpty(password) ? "" : digest(password));
    }

    /**
     * The stored "salt:digest" of the password, or "" when none is stored.
     */
    public static String getCurrentPassword() {
        return getStringValue(KEY_PSW);
    }

    private static String digest(String password) {
        byte[] salt = new byte[16];
        // A new random 16-byte salt on each call means the same password gives a different stored
        // string every time. A check must re-derive the hash with the salt taken from the stored
        // value, not compare against a fresh digest.
        new SecureRandom().nextBytes(salt);
        try {
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Because this exception is unchecked, callers of setCurrentPassword need no handler,
            // but an unavailable algorithm ends the call before anything is stored.
            throw new IllegalStateException(e);
        }
    }

    public static int getRereshPage() {
        return getIntValue(KEY_REFRESH_PAGE);
    }

    public static void increaseRefreshPage() {
        // Reads and then writes in two steps; an unset page reads as 0 and becomes 1 after the
        // first call.
        putIntValue(KEY_REFRESH_PAGE, getIntValue(KEY_REFRESH_PAGE) + 1);
    }

    public static void setRefreshPage(int page) {
        putIntValue(KEY_REFRESH_PAGE, page);
    }

    public static String getGitArticle() {
        return getStringValue(KEY_GIT_ARTICLE);
    }

    public static void setGitArticle(String gitArticle) {
        putStringValue(KEY_GIT_ARTICLE, gitArticle);
    }

    private static void putIntValue(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    private static int getIntValue(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    private static void putStringValue(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    private static String getStringValue(String key) {
        return sharedPreferences.getString(key, "");
    }

    private static void putBooleanValue(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    private static boolean getBooleanValue(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    private static void putFloatValue(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    private static float getFloatValue(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }
}
