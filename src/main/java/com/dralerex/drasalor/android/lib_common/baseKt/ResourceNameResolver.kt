/*
 * Resolves a resource name to an id through Resources.getIdentifier, trying the drawable type
 * before mipmap.
 */
package com.dralerex.drasalor.android.lib_common.baseKt

import android.annotation.SuppressLint
import android.content.Context

/**
 * 按名字找资源 id（drawable 或 mipmap）；找不到时为 0。
 */
object ResourceNameResolver {

    @SuppressLint("DiscouragedApi")
    @JvmStatic
    fun getResId(context: Context?, name: String?): Int {
        if (context == null || name.isNullOrEmpty()) return 0
        val res = context.resources
        val id = res.getIdentifier(name, "drawable", context.packageName)
        // If both types hold the name, the drawable id wins; 0 means neither type has it.
        return if (id != 0) id else res.getIdentifier(name, "mipmap", context.packageName)
    }

    @JvmStatic
    fun getDrawableId(context: Context?, name: String?): Int = getResId(context, name)
}
