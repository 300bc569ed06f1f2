/*
 * Gson type token for BaseBean<EightElectrodeLastEvaluaBean>, used by loadSaveStatus, which reads
 * only the status field.
 */
package com.sl.module_eight_electrode.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_eight_electrode.bean.EightElectrodeLastEvaluaBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class SaveLastEvaluaTypeToken : TypeToken<BaseBean<EightElectrodeLastEvaluaBean>>()
