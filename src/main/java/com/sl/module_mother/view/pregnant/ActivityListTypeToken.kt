/*
 * Gives Gson the full generic type BaseBean<ActivityListBean> so it can parse the replies read in
 * loadActivity.
 */
package com.sl.module_mother.view.pregnant

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.ActivityListBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class ActivityListTypeToken : TypeToken<BaseBean<ActivityListBean>>() {}
