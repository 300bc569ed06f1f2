/*
 * Captures the full generic type BaseBean<EightElectrodeBindingDevicesBean> so Gson can
 * deserialize the bindDevice response despite type erasure.
 */
package com.sl.module_eight_electrode.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_eight_electrode.bean.EightElectrodeBindingDevicesBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class BindingDevicesTypeToken : TypeToken<BaseBean<EightElectrodeBindingDevicesBean>>()
