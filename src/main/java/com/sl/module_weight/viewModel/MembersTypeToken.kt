package com.sl.module_weight.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_weight.bean.WeightMembersBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

/**
 * 成员列表token
 */
class MembersTypeToken : TypeToken<BaseBean<WeightMembersBean>>()
