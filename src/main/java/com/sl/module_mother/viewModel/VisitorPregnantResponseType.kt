/*
 * Captures BaseBean<VisitorPregnantBean> for Gson when it parses visitor pregnancy evaluation
 * replies.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.VisitorPregnantBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class VisitorPregnantResponseType : TypeToken<BaseBean<VisitorPregnantBean>>()
