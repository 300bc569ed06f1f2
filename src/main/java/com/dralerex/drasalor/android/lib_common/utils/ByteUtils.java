package com.dralerex.drasalor.android.lib_common.utils;

/**
 * 蓝牙秤数据的字节换算：字节按无符号读，字节数组按大端拼成无符号整数。
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    /** 一个字节的无符号值（0..255）。 */
    public static int unsignedByte(byte b) {
        return b & 0xFF;
    }

    /** 低 8 位的无符号值。 */
    public static int unsignedByte(int b) {
        return b & 0xFF;
    }

    /** 大端无符号整数；1 字节数组即该字节的无符号值，空或 null 为 0。超过 4 字节时取低 32 位。 */
    public static int unsignedByte(byte[] bytes) {
        return bytesToInt(bytes);
    }

    public static int bytesToInt(byte[] bytes) {
        if (bytes == null) {
            return 0;
        }
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static int bytesToInt(byte b) {
        return b & 0xFF;
    }

    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    public static int byteToInt(byte[] bytes) {
        return bytesToInt(bytes);
    }

    public static int toUnsignedInt(byte b) {
        return b & 0xFF;
    }

    public static int toUnsignedInt(byte[] bytes) {
        return bytesToInt(bytes);
    }

    public static int toInt(byte b) {
        return b & 0xFF;
    }

    public static int toInt(byte[] bytes) {
        return bytesToInt(bytes);
    }
}
