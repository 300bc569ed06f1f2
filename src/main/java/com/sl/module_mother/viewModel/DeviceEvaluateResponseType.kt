/*
 * Captures BaseBean<EvaluateNewData> as a runtime type, so Gson can parse device evaluation
 * replies.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.EvaluateNewData

class DeviceEvaluateResponseType : TypeToken<BaseBean<EvaluateNewData>>()
