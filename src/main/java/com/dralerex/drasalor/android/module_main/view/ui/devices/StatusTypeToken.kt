/*
 * Gson type token for parsing a status response as BaseBean<String>.
 */
package com.dralerex.drasalor.android.module_main.view.ui.devices

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class StatusTypeToken : TypeToken<BaseBean<String>>() {
    // 此处故意留空
}
