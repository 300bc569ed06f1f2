/*
 * Gson type token for BaseBean<String>, used by loadDeviceStatus to parse its response.
 */
package com.sl.module_eight_electrode.viewModel

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class DeviceStatusTypeToken : TypeToken<BaseBean<String>>()
