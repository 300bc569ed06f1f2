/*
 * Declares the Gson type token for parsing a response whose BaseBean carries TodaySkipBean data.
 */
package com.sl.module_bleskip.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_bleskip.bean.TodaySkipBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class TodaySkipTypeToken : TypeToken<BaseBean<TodaySkipBean>>() {
}
