/*
 * Gson type for checkWeight responses, with the payload left as Any.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class CheckWeightTypeToken : TypeToken<BaseBean<Any>>()
