/*
 * Carries registration identifiers as mutable nullable strings, each null unless given.
 */
package com.sl.module_weight.bean

data class RegisterParameter(
    var device: String? = null,
    var deviceUuid: String? = null,
    var snCode: String? = null,
    var idcCode: String? = null,
    var userId: String? = null
)
