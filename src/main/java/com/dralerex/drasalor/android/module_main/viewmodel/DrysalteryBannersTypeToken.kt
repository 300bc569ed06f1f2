/*
 * Captures BaseBean<DrysalteryBannersBean?> for Gson, which cannot read a plain class's type
 * arguments at runtime.
 */
package com.dralerex.drasalor.android.module_main.viewmodel

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.module_main.bean.DrysalteryBannersBean

internal class DrysalteryBannersTypeToken : TypeToken<BaseBean<DrysalteryBannersBean?>?>()
