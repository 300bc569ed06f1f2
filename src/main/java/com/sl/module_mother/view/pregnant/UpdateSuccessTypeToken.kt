package com.sl.module_mother.view.pregnant

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.UpdateSuccessBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

/**
 * The subclass keeps BaseBean<UpdateSuccessBean> available to Gson at runtime.
 */
class UpdateSuccessTypeToken : TypeToken<BaseBean<UpdateSuccessBean>>() {}
