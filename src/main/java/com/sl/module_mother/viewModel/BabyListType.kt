/*
 * Gson type token for BaseBean<BabyListData>, one page of baby history records.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.BabyListData
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class BabyListType:  TypeToken<BaseBean<BabyListData>>()
