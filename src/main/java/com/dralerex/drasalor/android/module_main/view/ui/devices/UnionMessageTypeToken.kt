/*
 * Gson type token so fromJson yields BaseBean<UnionMessageBean> with its generic argument kept.
 */
package com.dralerex.drasalor.android.module_main.view.ui.devices

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.module_main.bean.UnionMessageBean

class UnionMessageTypeToken : TypeToken<BaseBean<UnionMessageBean>>() {
    // 此处故意留空
}
