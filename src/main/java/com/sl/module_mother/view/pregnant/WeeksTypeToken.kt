/*
 * Keeps BaseBean<PregnantWomanWeeksBean> available to Gson for the weeks reply in loadWeeks.
 */
package com.sl.module_mother.view.pregnant

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.PregnantWomanWeeksBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class WeeksTypeToken : TypeToken<BaseBean<PregnantWomanWeeksBean>>() {}
