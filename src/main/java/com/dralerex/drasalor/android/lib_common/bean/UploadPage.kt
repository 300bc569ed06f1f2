/*
 * Enumerates upload pages, each pairing a numeric page code (1 to 4) with a description.
 */
package com.dralerex.drasalor.android.lib_common.bean

enum class UploadPage(val page: Int, val info: String) {
    NORMAL(1, "普通秤页"),
    MOTHER(2, "母婴称母亲页"),
    PREGNANT(3, "孕妇"),
    BABY(4, "宝宝"),
}
