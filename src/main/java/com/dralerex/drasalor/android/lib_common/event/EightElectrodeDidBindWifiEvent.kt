package com.dralerex.drasalor.android.lib_common.event

/**
 * 已绑定 wifi 的事件
 */
class EightElectrodeDidBindWifiEvent : IEvent
