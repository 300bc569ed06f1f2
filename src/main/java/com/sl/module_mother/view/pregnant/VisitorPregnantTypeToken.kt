/*
 * Gives Gson BaseBean<VisitorPregnantBean> so that loadEvaluation can read the guest evaluation
 * reply.
 */
package com.sl.module_mother.view.pregnant

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.VisitorPregnantBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class VisitorPregnantTypeToken : TypeToken<BaseBean<VisitorPregnantBean>>() {}
