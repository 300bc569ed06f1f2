package com.dralerex.drasalor.android.lib_common.event

/**
 * 主页 点击了营养建议
 */
class NewMainClickNutritionalAdviceEvent : IEvent
