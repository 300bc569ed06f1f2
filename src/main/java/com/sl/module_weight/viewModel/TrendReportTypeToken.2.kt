package com.sl.module_weight.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_weight.bean.TrendReport
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

/**
 * The subclass keeps the BaseBean<TrendReport> generic type for Gson at runtime.
 */
class TrendReportTypeToken : TypeToken<BaseBean<TrendReport>>()
