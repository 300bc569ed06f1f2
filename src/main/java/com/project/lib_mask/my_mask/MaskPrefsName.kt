package com.project.lib_mask.my_mask

/** 遮罩展示标记所用的 SharedPreferences 文件名 */
private const val PREFS_NAME = "MaskMY"
