/*
 * Subclassing Gson's TypeToken keeps the generic type BaseBean<ConflictWeightData> for
 * deserialization.
 */
package com.sl.module_weight.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_weight.bean.ConflictWeightData
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class ConflictWeightTypeToken : TypeToken<BaseBean<ConflictWeightData>>()
