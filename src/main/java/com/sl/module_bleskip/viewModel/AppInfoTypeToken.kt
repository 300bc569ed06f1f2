/*
 * Declares the Gson type token for parsing a response whose BaseBean carries AppBean data.
 */
package com.sl.module_bleskip.viewModel

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.module_main.bean.AppBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class AppInfoTypeToken : TypeToken<BaseBean<AppBean>>() {
}
