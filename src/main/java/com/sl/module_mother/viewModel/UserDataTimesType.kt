/*
 * Gson type token for BaseBean<UserDataTimesBean>, whose evaluaDate list loadUserEvaluateDates
 * posts.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.UserDataTimesBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class UserDataTimesType : TypeToken<BaseBean<UserDataTimesBean>>()
