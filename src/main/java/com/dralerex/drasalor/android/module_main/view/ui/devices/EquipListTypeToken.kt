/*
 * Gson type token so fromJson yields BaseBean<EquipList> with its generic argument kept.
 */
package com.dralerex.drasalor.android.module_main.view.ui.devices

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.module_main.bean.EquipList

class EquipListTypeToken : TypeToken<BaseBean<EquipList>>() {
    // 此处故意留空
}
