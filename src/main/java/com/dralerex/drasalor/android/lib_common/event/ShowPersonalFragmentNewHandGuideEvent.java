package com.dralerex.drasalor.android.lib_common.event;

/**
 * 让对应页面显示新手引导。
 */
public class ShowPersonalFragmentNewHandGuideEvent implements IEvent {
}
