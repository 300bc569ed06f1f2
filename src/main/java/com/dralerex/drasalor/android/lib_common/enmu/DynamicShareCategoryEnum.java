/*
 * Gives each constant a distinct byte channel code from 0x00 to 0x10 and builds a static
 * code-to-constant map for lookup and validation. The static block runs after all 17 constants are
 * built, so values() is complete when the map is filled.
 */
package com.dralerex.drasalor.android.lib_common.enmu;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 渠道枚举
 */
public enum  DynamicShareCategoryEnum {
    //"首页"分享
    我的目标((byte)0x00)
    , 目标完成((byte)0x01)
    , 目标失败((byte)0x02)
    , 徽章动态((byte)0x03)
    , 数据对比((byte)0x04)
    , 趋势((byte)0x05)
    , 月度趋势((byte)0x06)
    , 年度趋势((byte)0x07)
    , 营养计划((byte)0x08)

    //其他

    , 计步首页((byte)0x09)

    //跑步
    , 跑步页面((byte)0x0A)
    , 户外跑步结果((byte)0x0B)
    , 室内跑步结果((byte)0x0C)

    //"跑步历程"
    , 跑步历程手动户外数据((byte)0x0D)
    , 跑步历程手动室内数据((byte)0x0E)

    , 跑步历程户外跑步数据((byte)0x0F)
    , 跑步历程室内跑步数据((byte)0x10)
    ;
    /**
     * The static block replaces this with the map's key-set view, so the set always has the same
     * keys as DYNAMIC_PUBLIC_MAP.
     */
    private static Set<Byte> PUBLIC_SET = new HashSet<>();
    private static final Map<Byte,DynamicShareCategoryEnum> DYNAMIC_PUBLIC_MAP = new HashMap<>();

    static {
        final DynamicShareCategoryEnum[] dynamicList = DynamicShareCategoryEnum.values();
        for (DynamicShareCategoryEnum dynamic : dynamicList) {
            // A repeated code would overwrite the earlier constant, leaving only the last one
            // reachable by getEnum.
            DYNAMIC_PUBLIC_MAP.put(dynamic.getChannel(), dynamic);
        }
        PUBLIC_SET = DYNAMIC_PUBLIC_MAP.keySet();
    }

    DynamicShareCategoryEnum(Byte channel){
        this.channel = channel;
    }
    /**
     * 渠道
     */
    private Byte channel;

    public static Set<Byte> getChannelSet(){
        return PUBLIC_SET;
    }




    /**
     * Returns null for a null or unknown code, e.g. 0x11. Lookup works by Byte value equality.
     */
    public static DynamicShareCategoryEnum getEnum(Byte channel) {
        return DYNAMIC_PUBLIC_MAP.get(channel);
    }
    public static boolean isValid(Byte channel){
        return PUBLIC_SET.contains(channel);
    }

    /**
     * Gets get channel.
     *
     * @return the get channel
     */
    public Byte getChannel() {
        return channel;
    }

    /**
     * Sets set channel.
     *
     * @param channel the channel
     */
    public void setChannel(Byte channel) {
        this.channel = channel;
    }
}
