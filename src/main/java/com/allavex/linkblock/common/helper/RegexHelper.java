package com.allavex.linkblock.common.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexHelper {

    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * 6到20位，至少包含一个字母和一个数字
     */
    private static final Pattern PWD_PATTERN = Pattern.compile("^(?=.*[A-Za-z])(?=.*[0-9]).{6,20}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL_PATTERN.matcher(email).matches();
    }

    public static boolean isPwd(String pwd) {
        return pwd != null && PWD_PATTERN.matcher(pwd).matches();
    }

    /**
     * Capture group 1 of the first match, or "" when nothing matches; e.g. text
     * "iban:XE12ABC?amount=1" with regex "\\:(.*?)\\?" gives "XE12ABC".
     */
    public static String getSubUtilSimple(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }
}
