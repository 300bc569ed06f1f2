/*
 * Captures BaseBean<SaveBalanceBean> so Gson deserializes data with its concrete type.
 */
package com.sl.module_weight.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_weight.bean.SaveBalanceBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class SaveBalanceTypeToken : TypeToken<BaseBean<SaveBalanceBean>>()
