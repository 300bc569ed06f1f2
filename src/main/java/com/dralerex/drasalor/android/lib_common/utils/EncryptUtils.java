package com.dralerex.drasalor.android.lib_common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 加密与签名：encrypt 同 {@link AESUtil#encrypt(String)}；MD5 摘要为大写十六进制。
 */
public final class EncryptUtils {

    private EncryptUtils() {
    }

    public static String encrypt(String text) {
        return AESUtil.encrypt(text);
    }

    /** MD5(data + salt) 的大写十六进制；data 与 salt 的 null 视为空串。 */
    public static String newEncryptMD5ToString(String data, String salt) {
        return encryptMD5ToString((data == null ? "" : data) + (salt == null ? "" : salt));
    }

    public static String encryptMD5ToString(String data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
