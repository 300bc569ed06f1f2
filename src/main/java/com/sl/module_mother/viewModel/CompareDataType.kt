/*
 * Keeps the full type BaseBean<DataCompareBean> at runtime, which Gson needs because erasure drops
 * type arguments.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.DataCompareBean

class CompareDataType : TypeToken<BaseBean<DataCompareBean>>()
