package com.dralerex.drasalor.android.lib_common.event

/**
 * ble 初始化的事件
 */
class EightElectrodeInitBleEvent : IEvent
