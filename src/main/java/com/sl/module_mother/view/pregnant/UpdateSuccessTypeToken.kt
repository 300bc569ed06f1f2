package com.sl.module_mother.view.pregnant

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.UpdateSuccess
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

/**
 * The subclass keeps BaseBean<UpdateSuccess> available to Gson at runtime.
 */
class UpdateSuccessTypeToken : TypeToken<BaseBean<UpdateSuccess>>() {}
