/*
 * Subclassing TypeToken keeps the BaseBean<RecordWeightBean> type argument at runtime, which Gson
 * needs to build the inner bean.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.RecordWeightBean

class RecordWeightTypeToken : TypeToken<BaseBean<RecordWeightBean>>()
