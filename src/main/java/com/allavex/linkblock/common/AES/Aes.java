package com.allavex.linkblock.common.AES;

import android.util.Base64;

import com.allavex.linkblock.common.util.DebugUtil;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密缓存文件内容
 * AES/CBC/PKCS5Padding with the app's fixed key. Each output is one line of Base64 (no line
 * breaks) holding a random 16-byte IV followed by the cipher text.
 */
public class Aes {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final byte[] KEY = "lb#cache@key2018".getBytes(UTF_8);
    private static final int IV_LENGTH = 16;

    /**
     * Returns "" when encryption fails; the failure is logged.
     */
    public static String encrypy(String content) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(content.getBytes(UTF_8));
            byte[] result = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, result, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            DebugUtil.exception(e);
            return "";
        }
    }

    /**
     * Returns "" when the text is not something encrypy wrote (bad Base64, wrong length or
     * padding); the failure is logged.
     */
    public static String decrypt(String content) {
        try {
            byte[] data = Base64.decode(content, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(data, 0, IV_LENGTH));
            byte[] decrypted = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(decrypted, UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            DebugUtil.exception(e);
            return "";
        }
    }
}
