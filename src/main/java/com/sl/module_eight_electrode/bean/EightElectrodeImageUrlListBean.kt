/*
 * Implements Serializable for Java serialization, and imgUrl defaults to null rather than an empty
 * list.
 */
package com.sl.module_eight_electrode.bean

import java.io.Serializable

data class EightElectrodeImageUrlListBean(
    var imgUrl: List<String>? = null
) : Serializable
