package com.dralerex.drasalor.android.lib_common.bean;

/**
 * 年度趋势：字段与季度趋势相同（按年汇总）。
 */
public class YearTrendBean extends QuarterTrendBean {
}
