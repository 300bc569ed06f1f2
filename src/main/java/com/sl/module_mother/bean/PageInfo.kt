/*
 * Immutable paging snapshot: position and page counters, page size, totals, and a validity flag.
 */
package com.sl.module_mother.bean

data class PageInfo(
    val currentIndex: Int,
    val currentPage: Int,
    val pageSize: Int,
    val totalPage: Int,
    val totalSize: Int,
    val valid: Boolean
)
