/*
 * Declares the Gson type token for parsing the user-lookup response, whose BaseBean carries
 * CheckWeightBean data.
 */
package com.sl.module_bleskip.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_bleskip.bean.CheckWeightBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class WeightUserTypeToken : TypeToken<BaseBean<CheckWeightBean>>() {
}
