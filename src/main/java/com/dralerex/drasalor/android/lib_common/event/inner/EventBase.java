package com.dralerex.drasalor.android.lib_common.event.inner;

import com.dralerex.drasalor.android.lib_common.event.IEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线共用的事件流与粘性事件表。
 */
public class EventBase {

    /**
     * 所有事件都从这里发出。
     */
    public static final Subject<IEvent> SUBJECT = PublishSubject.<IEvent>create().toSerialized();

    /**
     * 粘性事件：每种类型保留最近一次，之后注册的订阅者也会收到。
     */
    public static final Map<Class<?>, IEvent> STICKY_EVENT_MAP = new ConcurrentHashMap<>();
}
