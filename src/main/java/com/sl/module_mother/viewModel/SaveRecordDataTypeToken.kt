/*
 * Captures BaseBean<RecordWeightBean> for Gson, and both saveRecord overloads test
 * data.isSaveEvaluaFlag from it.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.RecordWeightBean

class SaveRecordDataTypeToken : TypeToken<BaseBean<RecordWeightBean>>()
