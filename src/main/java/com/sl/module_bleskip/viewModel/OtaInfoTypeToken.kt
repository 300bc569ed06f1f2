/*
 * Declares the Gson type token for parsing a response whose BaseBean carries OtaBean data.
 */
package com.sl.module_bleskip.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_bleskip.bean.OtaBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class OtaInfoTypeToken : TypeToken<BaseBean<OtaBean>>() {
}
