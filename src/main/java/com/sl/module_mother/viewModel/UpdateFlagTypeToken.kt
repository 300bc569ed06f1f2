/*
 * Gson type for loadUpdateFlag, which saves the unit only when data.updateFlag is true.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.UpdateFlag
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class UpdateFlagTypeToken : TypeToken<BaseBean<UpdateFlag>>()
