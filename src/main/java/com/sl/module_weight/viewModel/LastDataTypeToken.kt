/*
 * Captures BaseBean<WeightLastData> at runtime so that WeightMainViewModel.fetchLastData can
 * decode its response with Gson.
 */
package com.sl.module_weight.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_weight.bean.WeightLastData
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class LastDataTypeToken: TypeToken<BaseBean<WeightLastData>>()
