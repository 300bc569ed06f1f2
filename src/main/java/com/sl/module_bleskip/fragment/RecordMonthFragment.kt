/*
 * Subclasses the weekly record page and changes only the day offset and layout, so all loading and
 * display come from the parent.
 */
package com.sl.module_bleskip.fragment

import com.sl.module_bleskip.R

/**
 * 最近 30 天的跳绳记录：与最近 7 天同一页面，从 29 天前算起。
 */
class RecordMonthFragment : RecordWeekFragment() {
    override val daysBefore = 29
    override val layoutId = R.layout.fragment_record_month
}
