/*
 * Captures BaseBean<String> for Gson and is used only by WeightMainViewModel.uploadOfflineData.
 */
package com.sl.module_weight.viewModel

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class UploadResultTypeToken: TypeToken<BaseBean<String>>()
