/*
 * Gson type token for BaseBean<EightElectrodeSaveEvaluaSuccessBean>, used by saveEvaluation to
 * deserialize the returned data.
 */
package com.sl.module_eight_electrode.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_eight_electrode.bean.EightElectrodeSaveEvaluaSuccessBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class SaveEvaluaTypeToken : TypeToken<BaseBean<EightElectrodeSaveEvaluaSuccessBean>>()
