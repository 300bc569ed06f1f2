/*
 * Declares the Gson type token for parsing a response whose BaseBean carries LastSkipBean data.
 */
package com.sl.module_bleskip.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_bleskip.bean.LastSkipBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class LastSkipTypeToken : TypeToken<BaseBean<LastSkipBean>>() {
}
