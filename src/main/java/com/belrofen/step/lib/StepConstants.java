/*
 * Shared step-counting constants: the save interval in milliseconds and the default count.
 */
package com.belrofen.step.lib;

public class StepConstants {

    /**
     * 步数保存间隔，默认5分钟
     */
    public static final int SAVE_INTERVAL_MILLIS = 5 * 60 * 1000;

    /**
     * 默认步数
     */
    public static final int DEFAULT_STEP = 0;

}
