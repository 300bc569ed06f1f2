/*
 * Gson type for parsing the updateUserBaby response as BaseBean<UpdateSuccessBean>, read in
 * updateBabyInfo.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.UpdateSuccessBean

class UpdateSuccessTypeToken : TypeToken<BaseBean<UpdateSuccessBean>>()
