/*
 * Same captured type as ConflictWeightTypeToken, used by queryConflictWeight instead of
 * queryNotSurePage.
 */
package com.sl.module_weight.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_weight.bean.ConflictWeightData
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class ConflictWeightTypeTokenAlt : TypeToken<BaseBean<ConflictWeightData>>()
