/*
 * Holds shared constants: one string key, eleven integer result codes whose names carry their own
 * values, and two user-facing message strings in Chinese.
 */
package com.clj.fastble;

public class BleResultCodes {
    public final static String bleResultKey = "BLE_RESULT";
    /**
     * Each code equals the number in its name; 3007 has no constant, so the values run from 3000
     * to 3011 with that one gap.
     */
    public final static int resultCode3000 = 3000;
    public final static int resultCode3001 = 3001;
    public final static int resultCode3002 = 3002;
    public final static int resultCode3003 = 3003;
    public final static int resultCode3004 = 3004;
    public final static int resultCode3005 = 3005;
    public final static int resultCode3006 = 3006;
    public final static int resultCode3008 = 3008;
    public final static int resultCode3009 = 3009;
    public final static int resultCode3010 = 3010;
    public final static int resultCode3011 = 3011;


    /**
     * notify不支持，需要扣电池
     */
    public final static String notifyNeedsBatteryMessage = "notify不支持，需要扣电池";
    /**
     * 请您卸掉电池，重启秤
     */
    public final static String removeBatteryMessage = "请您卸掉电池，重启秤";


}
