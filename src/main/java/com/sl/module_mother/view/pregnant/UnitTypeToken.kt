/*
 * Keeps BaseBean<UnitBean> at runtime so Gson can parse the unit replies.
 */
package com.sl.module_mother.view.pregnant

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.UnitBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class UnitTypeToken : TypeToken<BaseBean<UnitBean>>() {}
