// Stand-in for FastBle's HexUtil: hex text, byte arrays and numbers converted into each other.
package com.clj.fastble.utils;

import java.nio.charset.StandardCharsets;

public class HexUtil {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /** Two lowercase hex digits per byte, no separators; "" for null. */
    public static String formatHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder text = new StringBuilder(data.length * 2);
        for (byte b : data) {
            text.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return text.toString();
    }

    public static String encodeHexStr(byte[] data) {
        return formatHexString(data);
    }

    public static String bytesToHex(byte[] data) {
        return formatHexString(data);
    }

    /** Hex text to bytes, two digits a byte; an odd last digit is dropped. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** An int as four bytes, low byte first. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /** The UTF-8 bytes of a text; none for null. */
    public static byte[] stringToBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    public static Integer hexToInteger(String hex) {
        return (int) Long.parseLong(hex, 16);
    }

    public static String longToHex(long value) {
        return Long.toHexString(value);
    }
}
