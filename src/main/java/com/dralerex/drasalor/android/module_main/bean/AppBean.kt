/*
 * Immutable value holder for app version details, with data-class equality, copy and toString.
 */
package com.dralerex.drasalor.android.module_main.bean

data class AppBean(
    val contentList: List<String>,
    val downloadUrl: String,
    val publishTime: String,
    val versionCode: Int,
    val versionName: String,
    val forceUpdate: Int
)
