/*
 * Holds an optional list of image URL strings, null by default.
 */
package com.sl.module_mother.bean

data class ImageUrlListBean(
    var imgUrl:List<String>?=null
)
