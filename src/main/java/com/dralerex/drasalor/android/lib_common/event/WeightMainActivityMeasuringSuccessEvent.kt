package com.dralerex.drasalor.android.lib_common.event

/**
 * 体重测量成功的事件
 *
 * @property weightStr String 体重
 * @property unit Int 体重的单位
 */
class WeightMainActivityMeasuringSuccessEvent(val weightStr: String, val unit : Int) : IEvent
