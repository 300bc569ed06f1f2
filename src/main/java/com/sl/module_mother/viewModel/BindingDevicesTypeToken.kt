/*
 * Supplies Gson with the full generic type for a BaseBean wrapping
 * EightElectrodeBindingDevicesBean.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_eight_electrode.bean.EightElectrodeBindingDevicesBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class BindingDevicesTypeToken : TypeToken<BaseBean<EightElectrodeBindingDevicesBean>>()
