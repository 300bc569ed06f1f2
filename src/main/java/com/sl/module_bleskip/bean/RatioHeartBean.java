/*
 * Read-only holder of five floats, level1 to level5, one per heart-rate zone. Nothing here checks
 * that they lie in range or add up to 100.
 */
package com.sl.module_bleskip.bean;

/**
 * 五个心率区间各占运动时间的百分比
 */
public class RatioHeartBean {

    private float level1;
    private float level2;
    private float level3;
    private float level4;
    private float level5;

    public float getLevel1() {
        return level1;
    }

    public float getLevel2() {
        return level2;
    }

    public float getLevel3() {
        return level3;
    }

    public float getLevel4() {
        return level4;
    }

    public float getLevel5() {
        return level5;
    }
}
