/*
 * Immutable pairing of image and link URLs with an integer screenType.
 */
package com.dralerex.drasalor.android.module_main.bean

data class HomeFragmentAdBean(
    val imgUrl: String,
    val linkUrl: String,
    val screenType: Int
)
