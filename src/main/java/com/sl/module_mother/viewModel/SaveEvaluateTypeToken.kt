/*
 * Captures BaseBean<EvaluateNewData> for Gson, and saveEvaluate checks data.saveEvaluaFlag on the
 * parsed result.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.EvaluateNewData

class SaveEvaluateTypeToken : TypeToken<BaseBean<EvaluateNewData>>()
