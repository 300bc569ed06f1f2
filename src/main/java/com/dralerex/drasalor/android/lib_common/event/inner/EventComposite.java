/*
 * Built by EventFind. Disposing getCompositeDisposable() ends the live subscriptions, while
 * subscriberSticky delivers stored sticky events by calling the methods directly, outside
 * EventBase.SUBJECT.
 */
package com.dralerex.drasalor.android.lib_common.event.inner;

import com.dralerex.drasalor.android.lib_common.event.IEvent;

import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 一个订阅者的全部订阅方法及其订阅，注销时一起释放。
 */
public class EventComposite {

    private final CompositeDisposable compositeDisposable;
    private final List<EventFind.SubscriberMethod> subscriberMethods;

    EventComposite(CompositeDisposable compositeDisposable, List<EventFind.SubscriberMethod> subscriberMethods) {
        this.compositeDisposable = compositeDisposable;
        this.subscriberMethods = subscriberMethods;
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    /**
     * 把已保存的粘性事件交给类型匹配的订阅方法。
     */
    public void subscriberSticky(Map<Class<?>, IEvent> stickyEvents) {
        // Every sticky event is offered to every method, so a method taking a supertype may
        // receive several events, in the map's iteration order; MAIN_THREAD methods receive them
        // later, through the posting in deliver.
        for (IEvent event : stickyEvents.values()) {
            for (EventFind.SubscriberMethod method : subscriberMethods) {
                if (method.accepts(event)) {
                    method.deliver(event);
                }
            }
        }
    }
}
