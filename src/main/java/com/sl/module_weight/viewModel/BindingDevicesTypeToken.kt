/*
 * Captures the generic type BaseBean<BindingDevicesBean> at runtime so that Gson can decode the
 * envelope in WeightMainViewModel.bindDevice.
 */
package com.sl.module_weight.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_weight.bean.BindingDevicesBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class BindingDevicesTypeToken: TypeToken<BaseBean<BindingDevicesBean>>()
