/*
 * Gives Gson a reusable type token for parsing JSON into NoDataBean.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.NoDataBean

class NoDataTypeToken : TypeToken<NoDataBean?>()
