/*
 * Keeps the generic type BaseBean<SaveSuccess> for Gson when saveHealthRecord parses the save
 * reply.
 */
package com.sl.module_mother.view.pregnant

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.SaveSuccess
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class SaveSuccessTypeToken : TypeToken<BaseBean<SaveSuccess>>() {}
