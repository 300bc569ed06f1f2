/*
 * Captures BaseBean<CheckRegisterStatus> at runtime so that WeightMainViewModel.checkRegister can
 * decode its response with Gson.
 */
package com.sl.module_weight.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_weight.bean.CheckRegisterStatus
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class CheckRegisterTypeToken: TypeToken<BaseBean<CheckRegisterStatus>>()
