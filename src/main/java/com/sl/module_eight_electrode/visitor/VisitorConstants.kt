/*
 * Groups three compile-time string constants for visitor mode in one companion object.
 */
package com.sl.module_eight_electrode.visitor

/**
 * 游客模式用到的字符串常量
 */
class VisitorConstants {
    companion object {
        const val isVisitorModeKey = "eightIsVisitorMode"
        const val visitorParaJson = "eightVisitorParaJson"
        const val usersInfoSp: String = "eightVisitorUsersInfoSP"
    }
}
