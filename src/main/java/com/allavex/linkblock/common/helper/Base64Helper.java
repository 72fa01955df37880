/*
 * Encodes a string's bytes as Base64 text and decodes Base64 text back to raw bytes, both with
 * Base64.DEFAULT flags.
 */
package com.allavex.linkblock.common.helper;

import android.util.Base64;

public class Base64Helper {


    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
