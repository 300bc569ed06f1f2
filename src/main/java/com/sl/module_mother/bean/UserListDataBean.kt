/*
 * Groups a list of UserHistoryItemBean records with a PageInfo value.
 */
package com.sl.module_mother.bean

data class UserListDataBean(
    val dataList: List<UserHistoryItemBean>,
    val pageInfo: PageInfo
)
