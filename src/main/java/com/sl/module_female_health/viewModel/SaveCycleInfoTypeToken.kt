package com.sl.module_female_health.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_female_health.bean.GirlCycleInfoBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

/**
 * 描述:保存女性周期信息后服务器解析
 */
class SaveCycleInfoTypeToken : TypeToken<BaseBean<GirlCycleInfoBean>>()
