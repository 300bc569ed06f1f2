package com.dralerex.drasalor.android.lib_common.event

/**
 * 体测历史删除单条成功事件
 */
class PhysicalTestHistoryDelByIdEvent : IEvent
