/*
 * Captures BaseBean<String> for Gson and is used only by WeightMainViewModel.fetchQueryResult.
 */
package com.sl.module_weight.viewModel

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class QueryResultTypeToken : TypeToken<BaseBean<String>>()
