package com.dralerex.drasalor.android.lib_common.event

/**
 * 解绑设备成功
 */
class UnBindDeviceSuccessEvent : IEvent
