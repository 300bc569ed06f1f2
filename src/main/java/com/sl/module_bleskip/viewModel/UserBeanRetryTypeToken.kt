/*
 * Gson type token for BaseBean<UserBean>, used by submitUserInfoAlt to parse the primary-account
 * update reply.
 */
package com.sl.module_bleskip.viewModel

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.UserBean

class UserBeanRetryTypeToken : TypeToken<BaseBean<UserBean>>()
