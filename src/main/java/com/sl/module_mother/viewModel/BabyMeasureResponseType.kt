/*
 * Gives Gson the full generic type BaseBean<BabyLastDataBean>, so it can parse baby measurement
 * replies.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.BabyLastDataBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class BabyMeasureResponseType : TypeToken<BaseBean<BabyLastDataBean>>()
