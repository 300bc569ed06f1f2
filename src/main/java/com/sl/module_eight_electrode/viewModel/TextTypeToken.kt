/*
 * Gson type token for BaseBean<String>, used by loadText to read the string data field.
 */
package com.sl.module_eight_electrode.viewModel

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class TextTypeToken : TypeToken<BaseBean<String>>()
