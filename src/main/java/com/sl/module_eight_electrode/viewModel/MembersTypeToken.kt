/*
 * Gson type token for BaseBean<EightElectrodeMembersBean>, used by loadMembers to deserialize the
 * nested data.
 */
package com.sl.module_eight_electrode.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_eight_electrode.bean.EightElectrodeMembersBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class MembersTypeToken : TypeToken<BaseBean<EightElectrodeMembersBean>>()
