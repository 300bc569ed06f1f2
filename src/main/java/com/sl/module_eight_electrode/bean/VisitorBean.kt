/*
 * Holds a visitor's height, birthday and sex as mutable strings.
 */
package com.sl.module_eight_electrode.bean

data class VisitorBean(
    var height: String,
    var birthday: String,
    var sex: String,
)
