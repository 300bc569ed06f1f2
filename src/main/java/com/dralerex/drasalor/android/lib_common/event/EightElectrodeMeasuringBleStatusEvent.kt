package com.dralerex.drasalor.android.lib_common.event

/**
 * 体脂称 测量测量 的 ble status 状态
 */
class EightElectrodeMeasuringBleStatusEvent : IEvent {
    /**
     * Stays -1 until the sender assigns a status code.
     */
    var bleStatusCode: Int = -1
}
