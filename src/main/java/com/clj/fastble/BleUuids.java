/*
 * Groups UUID strings into one service and two characteristics per scale or skip-rope model. Each
 * string has the standard Bluetooth base form 0000xxxx-0000-1000-8000-00805f9b34fb, so only the
 * 16-bit short id differs. Callers pass a service UUID and a characteristic UUID together to
 * BleManager write and notify calls.
 */
package com.clj.fastble;

/**
 * 各型号体脂秤的蓝牙服务与特征值 UUID
 */
public class BleUuids {
    /**
     * A1/A4/B4 协议的秤：M1 新款、M1 Pro、M2、H1、FE
     */
    public static final String SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    /**
     * OldM1ProScale writes its user and reply frames to this characteristic under SERVICE_UUID and
     * listens on NOTIFY_UUID.
     */
    public static final String WRITE_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY_UUID = "0000fff4-0000-1000-8000-00805f9b34fb";

    /**
     * 老款 M1（VScale）
     */
    public static final String M1_SERVICE_UUID = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String M1_WRITE_UUID = "0000ffe3-0000-1000-8000-00805f9b34fb";
    public static final String M1_NOTIFY_UUID = "0000ffe1-0000-1000-8000-00805f9b34fb";

    /**
     * N1（BodyMini1）
     */
    public static final String N1_SERVICE_UUID = "0000ffb0-0000-1000-8000-00805f9b34fb";
    public static final String N1_WRITE_UUID = "0000ffb1-0000-1000-8000-00805f9b34fb";
    public static final String N1_NOTIFY_UUID = "0000ffb2-0000-1000-8000-00805f9b34fb";

    /**
     * 小黑（BodyMini），读取方式获取数据
     */
    public static final String BLACK_SERVICE_UUID = "0000ffc0-0000-1000-8000-00805f9b34fb";
    public static final String BLACK_WRITE_UUID = "0000ffc1-0000-1000-8000-00805f9b34fb";
    /**
     * This set pairs the write characteristic with a read characteristic instead of a notify one.
     */
    public static final String BLACK_READ_UUID = "0000ffc2-0000-1000-8000-00805f9b34fb";

    /**
     * 身高体重秤（drasalor weight）
     */
    public static final String WEIGHT_SERVICE_UUID = "0000ffd0-0000-1000-8000-00805f9b34fb";
    public static final String WEIGHT_WRITE_UUID = "0000ffd1-0000-1000-8000-00805f9b34fb";
    public static final String WEIGHT_NOTIFY_UUID = "0000ffd2-0000-1000-8000-00805f9b34fb";

    /**
     * 跳绳：事件、运动数据与 OTA 各用一个通知特征值
     */
    public static final String SKIP_EVENT_NOTIFY_UUID = "0000fee1-0000-1000-8000-00805f9b34fb";
    /**
     * The skip rope has only notify characteristics in this class, and no service or write
     * constant.
     */
    public static final String SKIP_DATA_NOTIFY_UUID = "0000fee2-0000-1000-8000-00805f9b34fb";
    public static final String SKIP_OTA_NOTIFY_UUID = "0000fee3-0000-1000-8000-00805f9b34fb";
}
