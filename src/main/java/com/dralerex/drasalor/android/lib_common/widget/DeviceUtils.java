/*
 * Static accessors for android.os.Build fields, plus an identifier derived from them; the private
 * constructor blocks instantiation.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.os.Build;

import java.util.UUID;

/**
 * 设备信息
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * 厂商，如 Xiaomi
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 机型，如 MI 8
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 品牌，如 xiaomi
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 系统版本，如 10
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 由硬件信息生成的设备标识，同一台设备同一系统版本下不变，无需权限
     */
    public static String getDeviceId() {
        // Builds a nine-character digit string: "35" followed by the length mod 10 of each of
        // seven Build fields. For example, a BOARD of length 12 adds the digit 2.
        String hardware = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.HARDWARE.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10;
        // The two int hash codes are sign-extended into the UUID's high and low 64 bits, so the
        // same hardware fields and fingerprint always give the same string.
        return new UUID(hardware.hashCode(), String.valueOf(Build.FINGERPRINT).hashCode()).toString();
    }
}
