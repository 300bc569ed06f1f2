/*
 * Captures BaseBean<VisitorPregnantBean> for Gson, and loadPregnant reads data.evaluaData from the
 * parsed result.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.VisitorPregnantBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class PregnantLastDataTypeToken : TypeToken<BaseBean<VisitorPregnantBean>>()
