/*
 * Gson type token for BaseBean<PregnantMotherListDataBean>, one page of pregnancy records for
 * loadPregnantHistory.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.PregnantMotherListDataBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class PregnantMotherListType : TypeToken<BaseBean<PregnantMotherListDataBean>>()
