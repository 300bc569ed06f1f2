/*
 * Serializable holder for an optional, nullable list of image URL strings.
 */
package com.dralerex.drasalor.android.lib_common.bean

import java.io.Serializable

data class ImageUrlListBean(
    var imgUrl: List<String>? = null,
):Serializable
