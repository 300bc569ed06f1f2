/*
 * Gson type token for BaseBean<DeleteStatus>, which deleteBabyHistory reads after deleting a baby
 * record.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.DeleteStatus
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class BabyDeleteStatusType : TypeToken<BaseBean<DeleteStatus>>()
