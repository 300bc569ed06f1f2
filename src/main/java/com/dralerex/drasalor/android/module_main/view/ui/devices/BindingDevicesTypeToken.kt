/*
 * Gson type token so fromJson yields BaseBean<BindingDevices> with its generic argument kept.
 */
package com.dralerex.drasalor.android.module_main.view.ui.devices

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.module_main.bean.BindingDevices

class BindingDevicesTypeToken : TypeToken<BaseBean<BindingDevices>>() {
    // 此处故意留空
}
