/*
 * Gson type token for BaseBean<DelFlag>, which deleteRecordByFlag reads after deleting a pregnancy
 * record.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.DelFlag
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class DelFlagType: TypeToken<BaseBean<DelFlag>>()
