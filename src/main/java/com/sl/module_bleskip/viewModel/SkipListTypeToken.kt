/*
 * Declares the Gson type token for parsing a response whose BaseBean carries String data.
 */
package com.sl.module_bleskip.viewModel

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class SkipListTypeToken : TypeToken<BaseBean<String>>() {
}
