package com.dralerex.drasalor.android.lib_common.event;

/**
 * 事件基类接口，所有需要事件传递的对象都需要实现该接口,默认不做任何实现
 *
 */
public interface IEvent {
}
