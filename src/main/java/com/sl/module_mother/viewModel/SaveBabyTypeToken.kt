/*
 * Gson type for parsing the saveUserBaby response as BaseBean<SaveBabyBean>.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.SaveBabyBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class SaveBabyTypeToken: TypeToken<BaseBean<SaveBabyBean>>()
