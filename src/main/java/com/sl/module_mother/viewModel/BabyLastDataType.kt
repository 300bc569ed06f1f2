/*
 * Captures the generic type BaseBean<BabyLastDataBean> so Gson can deserialize that wrapped
 * response.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.BabyLastDataBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class BabyLastDataType : TypeToken<BaseBean<BabyLastDataBean>>()
