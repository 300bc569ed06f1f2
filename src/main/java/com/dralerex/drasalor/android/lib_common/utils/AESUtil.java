/*
 * Encrypts and decrypts short strings with AES-CBC, PKCS5 padding and single-line Base64. The key
 * and IV are resolved from system properties on each call, with mybody.* preferred over server.*
 * and both preferred over the constants. block then fits each to exactly 16 bytes, which selects
 * AES-128.
 */
package com.dralerex.drasalor.android.lib_common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 登录、注册等接口里账号（encout）、密码、验证码的加密：AES/CBC/PKCS5Padding，结果为 Base64（不换行）。
 * 默认密钥与向量可用系统属性 mybody.aes.key / mybody.aes.iv（或服务端的 server.aes.key / server.aes.iv）改写，
 * 与本地服务端替身（stubs/server AccountApi）一致。
 */
public final class AESUtil {

    public static final String DEFAULT_KEY = "AES_KEY_16_BYTES";
    public static final String DEFAULT_IV = "AES_IV_16_BYTES_";

    private AESUtil() {
    }

    public static String key() {
        // Read on every call, so changing the property affects the next encryption or decryption.
        return System.getProperty("mybody.aes.key", System.getProperty("server.aes.key", DEFAULT_KEY));
    }

    public static String iv() {
        return System.getProperty("mybody.aes.iv", System.getProperty("server.aes.iv", DEFAULT_IV));
    }

    /** 用默认密钥加密；null 视为空串。 */
    public static String encrypt(String text) {
        return encrypt(key(), iv(), text);
    }

    /** 用给定密钥与向量加密（各按 UTF-8 补零或截断到 16 字节）。失败时返回 null。 */
    public static String encrypt(String key, String iv, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(block(key), "AES"), new IvParameterSpec(block(iv)));
            byte[] out = cipher.doFinal((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an unavailable cipher, is printed and returned as null, so
            // callers must check for null.
            return null;
        }
    }

    /** {@link #encrypt(String)} 的逆运算；不是本类产生的密文时返回 null。 */
    public static String decrypt(String cipherText) {
        return decrypt(key(), iv(), cipherText);
    }

    public static String decrypt(String key, String iv, String cipherText) {
        // Null input returns null directly. Bad Base64, a wrong key or a padding mismatch are
        // caught and also give null.
        if (cipherText == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(block(key), "AES"), new IvParameterSpec(block(iv)));
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] block(String s) {
        byte[] src = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
        byte[] b = new byte[16];
        // Example: a 10-byte UTF-8 string fills bytes 0 to 9 and leaves 10 to 15 zero, while a
        // 20-byte string keeps only its first 16 bytes. A multi-byte character can be cut in half
        // by that truncation.
        System.arraycopy(src, 0, b, 0, Math.min(16, src.length));
        return b;
    }
}
