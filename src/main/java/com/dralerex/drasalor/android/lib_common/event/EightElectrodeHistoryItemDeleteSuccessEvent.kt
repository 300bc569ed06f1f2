package com.dralerex.drasalor.android.lib_common.event

/**
 * 八电极历史数据删除单条成功事件
 */
class EightElectrodeHistoryItemDeleteSuccessEvent : IEvent
