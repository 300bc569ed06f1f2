/*
 * Gson type token for BaseBean<EightElectrodeSaveTargetBean>, used by loadSaveTarget to
 * deserialize the returned data.
 */
package com.sl.module_eight_electrode.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_eight_electrode.bean.EightElectrodeSaveTargetBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class SaveTargetTypeToken : TypeToken<BaseBean<EightElectrodeSaveTargetBean>>()
