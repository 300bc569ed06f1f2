package com.sl.module_female_health.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_female_health.bean.GirlCycleInfoBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

//获取女性周期TypeToken
class GirlCycleInfoTypeToken :
    TypeToken<BaseBean<GirlCycleInfoBean?>?>()
