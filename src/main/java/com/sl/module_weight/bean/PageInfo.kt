/*
 * Holds paging state as mutable nullable fields, each null until set.
 */
package com.sl.module_weight.bean

data class PageInfo(
    var currentIndex: Int? = null,
    var currentPage: Int? = null,
    var pageSize: Int? = null,
    var totalPage: Int? = null,
    var totalSize: Int? = null,
    var valid: Boolean? = null
)
