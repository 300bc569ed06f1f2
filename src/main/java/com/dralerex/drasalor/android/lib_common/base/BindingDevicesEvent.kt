/*
 * An IEvent value that carries whether a device binding succeeded; toString labels it
 * BindingDevices.
 */
package com.dralerex.drasalor.android.lib_common.base

import com.dralerex.drasalor.android.lib_common.event.IEvent

/**
 * Description: 绑定设备成功事件
 */
data class BindingDevicesEvent(val success: Boolean) : IEvent {
    override fun toString(): String {
        return "BindingDevices(success=$success)"
    }
}
