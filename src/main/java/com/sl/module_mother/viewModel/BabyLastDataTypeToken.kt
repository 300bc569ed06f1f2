/*
 * Captures BaseBean<BabyLastDataBean> as a runtime type for Gson, used when loadBabyLast parses
 * its response.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.BabyLastDataBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class BabyLastDataTypeToken : TypeToken<BaseBean<BabyLastDataBean>>()
