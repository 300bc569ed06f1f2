/*
 * Gson type token for BaseBean<EightElectrodeLastEvaluaBean>, letting loadLastEvaluation
 * deserialize the nested data despite type erasure.
 */
package com.sl.module_eight_electrode.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_eight_electrode.bean.EightElectrodeLastEvaluaBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class LastEvaluaTypeToken : TypeToken<BaseBean<EightElectrodeLastEvaluaBean>>()
