/*
 * Captures the full generic type BaseBean<EvaluateNewData> so Gson can deserialize JSON into the
 * nested bean.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.EvaluateNewData

class EvaluateNewTypeToken : TypeToken<BaseBean<EvaluateNewData>?>()
