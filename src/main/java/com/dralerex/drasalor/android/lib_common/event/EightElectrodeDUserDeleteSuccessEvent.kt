package com.dralerex.drasalor.android.lib_common.event

/**
 * 八电极删除用户成功事件
 */
class EightElectrodeDUserDeleteSuccessEvent : IEvent
