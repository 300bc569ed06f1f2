/*
 * Captures BaseBean<EvaluateNewData>, so Gson can parse the reply to saving an evaluation.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.EvaluateNewData

class EvaluateSaveResponseType : TypeToken<BaseBean<EvaluateNewData>>()
