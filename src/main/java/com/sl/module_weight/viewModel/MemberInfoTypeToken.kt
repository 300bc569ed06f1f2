package com.sl.module_weight.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_weight.bean.WeightMemberBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

/**
 * 成员信息token
 */
class MemberInfoTypeToken : TypeToken<BaseBean<WeightMemberBean>>()
