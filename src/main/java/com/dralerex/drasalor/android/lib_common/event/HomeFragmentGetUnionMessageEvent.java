package com.dralerex.drasalor.android.lib_common.event;

/**
 * 首页切到“门户”后通知首页取联合消息。
 */
public class HomeFragmentGetUnionMessageEvent implements IEvent {
}
