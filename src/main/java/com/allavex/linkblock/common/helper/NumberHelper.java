/*
 * Formats doubles with the default locale's NumberFormat, without grouping separators. Parses text
 * to a double and yields 0 whenever parsing fails.
 */
package com.allavex.linkblock.common.helper;

import java.text.NumberFormat;

public class NumberHelper {

    public static String formatDouble(double value){
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        // Allows up to eight fraction digits and drops trailing zeros. For example, 1234.5 gives
        // "1234.5" and 0.123456789 gives "0.12345679".
        nf.setMaximumFractionDigits(8);
        return nf.format(value);
    }

    public static String formatWholeNumber(double value){
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        // Rounding uses NumberFormat's default half-even mode, so 2.5 gives "2" and 3.5 gives "4".
        nf.setMaximumFractionDigits(0);
        return nf.format(value);
    }

    public static double parseDouble(String str){
        double result = 0;

        try {
            // Null input throws NullPointerException and unparseable text such as "abc" throws
            // NumberFormatException. Both are caught and leave 0.
            result = Double.parseDouble(str);
        } catch (Exception e) {
        }

        return result;
    }

    public static double parseDouble(CharSequence str){
        double result = 0;

        try {
            // A null sequence fails at toString, inside the try, and also returns 0.
            result = Double.parseDouble(str.toString());
        } catch (Exception e) {
        }

        return result;
    }

}
