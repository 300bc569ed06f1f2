/*
 * Captures BaseBean<SaveData> at runtime so that WeightMainViewModel.saveOnlineEvaluation can
 * decode with Gson.
 */
package com.sl.module_weight.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_weight.bean.SaveData
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class SaveDataTypeToken : TypeToken<BaseBean<SaveData>>()
