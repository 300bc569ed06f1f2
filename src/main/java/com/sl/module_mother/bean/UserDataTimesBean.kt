/*
 * Holds the list of evaluation date strings returned for a user.
 */
package com.sl.module_mother.bean

data class UserDataTimesBean(
    val evaluaDate: List<String>
)
