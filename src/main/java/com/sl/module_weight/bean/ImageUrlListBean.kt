/*
 * Holds an optional, mutable list of image URL strings, and is Serializable.
 */
package com.sl.module_weight.bean

import java.io.Serializable

data class ImageUrlListBean(
    var imgUrl : MutableList<String>? = null
) : Serializable
