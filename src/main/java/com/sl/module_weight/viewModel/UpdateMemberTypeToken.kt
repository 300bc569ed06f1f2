package com.sl.module_weight.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_weight.bean.UpdateMember
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

/**
 * 成员更新结果token
 */
class UpdateMemberTypeToken: TypeToken<BaseBean<UpdateMember>>()
