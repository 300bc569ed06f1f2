/*
 * Logs the given page type to xlog under the tag BaseHelper and does nothing else.
 */
package com.dralerex.drasalor.android.lib_common.baseKt

import com.tencent.mars.xlog.LogUtils

/**
 * 页面打点：记下进入了哪一类页面（type，如 2 = 孕期周数设置）。只写日志，不影响页面。
 */
class BaseHelper {

    fun handle(type: Int) {
        LogUtils.d("BaseHelper", "page type $type")
    }
}
