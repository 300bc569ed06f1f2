package com.sl.module_weight.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_weight.bean.WeightDaysBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

/**
 * 体重日期数据token
 */
class DaysTypeToken : TypeToken<BaseBean<WeightDaysBean>>()
