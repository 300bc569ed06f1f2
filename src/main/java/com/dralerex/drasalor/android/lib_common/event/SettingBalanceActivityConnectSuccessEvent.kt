package com.dralerex.drasalor.android.lib_common.event

/**
 * 设备连接成功的事件
 */
class SettingBalanceActivityConnectSuccessEvent : IEvent
