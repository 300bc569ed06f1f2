/*
 * Gson type token for BaseBean<UserListDataBean>, one page of body evaluations for
 * loadUserHistory.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.UserListDataBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class UserListType : TypeToken<BaseBean<UserListDataBean>>()
