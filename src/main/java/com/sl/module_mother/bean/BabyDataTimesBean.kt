/*
 * Response carrying a list of strings, a status code and a status message.
 */
package com.sl.module_mother.bean

data class BabyDataTimesBean(
    val `data`: List<String>,
    val status: Int,
    val statusInfo: String
)
