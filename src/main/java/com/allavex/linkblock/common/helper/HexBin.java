package com.allavex.linkblock.common.helper;

public class HexBin {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Two upper-case hex digits per byte, e.g. {0x0a, (byte) 0xff} gives "0AFF".
     */
    public static String encode(byte[] binaryData) {
        char[] chars = new char[binaryData.length * 2];
        for (int i = 0; i < binaryData.length; i++) {
            chars[i * 2] = HEX_DIGITS[(binaryData[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX_DIGITS[binaryData[i] & 0x0f];
        }
        return new String(chars);
    }
}
