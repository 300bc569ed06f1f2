package com.dralerex.drasalor.android.lib_common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 用户标识的显示与二维码内容。
 * 显示用的标识即账号 id 本身（formatUserId/toDisplayId/formatId/format 原样返回，toUserId 为其逆运算），
 * 以便 H5 页面、二维码与服务端拿到的是同一个 id。二维码内容为字节的 Base64（encodeBytes / decode 互逆）。
 */
public final class NumberFormatUtils {

    private NumberFormatUtils() {
    }

    public static long formatUserId(long userId) {
        return userId;
    }

    public static int formatUserId(int userId) {
        return userId;
    }

    public static long formatId(long userId) {
        return formatUserId(userId);
    }

    public static int formatId(int userId) {
        return formatUserId(userId);
    }

    public static long format(long userId) {
        return formatUserId(userId);
    }

    public static int format(int userId) {
        return formatUserId(userId);
    }

    /** 显示文字，如 "123"；小于等于 0 的 id 显示为空串。 */
    public static String toDisplayId(long userId) {
        return userId <= 0 ? "" : String.valueOf(formatUserId(userId));
    }

    /** 显示标识还原为账号 id。 */
    public static int toUserId(int displayId) {
        return displayId;
    }

    public static long toUserId(long displayId) {
        return displayId;
    }

    /** 字节编码成二维码文字（Base64，不换行）。 */
    public static String encodeBytes(byte[] bytes) {
        return Base64.encodeToString(bytes == null ? new byte[0] : bytes, Base64.NO_WRAP);
    }

    public static String encode(String text) {
        return encodeBytes((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }

    /** {@link #encodeBytes} 的逆运算；不是 Base64 时抛 IllegalArgumentException。 */
    public static byte[] decode(String text) {
        return Base64.decode(text == null ? "" : text.trim(), Base64.NO_WRAP);
    }
}
