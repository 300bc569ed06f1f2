/*
 * Mutable result flag telling whether a delete succeeded.
 */
package com.sl.module_mother.bean

data class DeleteStatus(
    var deleteSuccess: Boolean
)
