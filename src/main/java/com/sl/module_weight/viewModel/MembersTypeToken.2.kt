package com.sl.module_weight.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_weight.bean.WeightMembersBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

/**
 * Runtime generic type for fetchMembers, mapping the response into BaseBean<WeightMembersBean>.
 */
class MembersTypeToken : TypeToken<BaseBean<WeightMembersBean>>()
