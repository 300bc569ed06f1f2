/*
 * Holds custom analytics event ids, and a helper that reports an event id to MobclickAgent using
 * the given context.
 */
package com.dralerex.drasalor.android.module_main.view.ui.home

import android.content.Context
import com.umeng.analytics.MobclickAgent

/**
 * 友盟统计的自定义事件 id。
 */
object UMEvent {
    const val U_HOME_TREND_ENTRANCE_CLICKS = "U_HOME_TREND_ENTRANCE_CLICKS"
}

fun uMEvent(context: Context, eventId: String) {
    MobclickAgent.onEvent(context, eventId)
}
