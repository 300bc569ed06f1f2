/*
 * Gives Gson the generic type BaseBean<EvaluateNewData>, identical to what
 * DeviceEvaluateResultType captures.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.EvaluateNewData

class SaveEvaluateResultType : TypeToken<BaseBean<EvaluateNewData>>()
