/*
 * Implements IBus on top of EventBase's shared SUBJECT and STICKY_EVENT_MAP. register collects a
 * subscriber's annotated methods into an EventComposite keyed by that subscriber. post pushes
 * events into the subject, and postSticky also stores them so later registrations receive them.
 * unregister disposes the subscriber's subscriptions.
 */
package com.dralerex.drasalor.android.lib_common.event;

import com.dralerex.drasalor.android.lib_common.event.inner.EventBase;
import com.dralerex.drasalor.android.lib_common.event.inner.EventComposite;
import com.dralerex.drasalor.android.lib_common.event.inner.EventFind;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class RxBusImpl extends EventBase implements IBus {

    private ConcurrentMap<Object, EventComposite> mEventCompositeMap = new ConcurrentHashMap<>();

    @Override
    public void register(Object subscriber) {
        Objects.requireNonNull(subscriber, "Object to register must not be null.");
        EventComposite eventComposite = EventFind.findAnnotatedSubscriberMethods(subscriber, new CompositeDisposable());
        // Registering the same subscriber again replaces its entry and disposes the old
        // subscriptions, so its handlers are not wired twice.
        EventComposite previous = mEventCompositeMap.put(subscriber, eventComposite);
        if (previous != null) {
            previous.getCompositeDisposable().dispose();
        }
       Map stickyMap = EventBase.STICKY_EVENT_MAP; //获取粘性事件列表
        if (!stickyMap.isEmpty()) {
            // Stored sticky events are handed to the new subscriber right after its entry is
            // stored.
            eventComposite.subscriberSticky(stickyMap); //注册时调用粘性事件列表
        }
    }

    @Override
    public void unregister(Object subscriber) {
        Objects.requireNonNull(subscriber, "Object to register must not be null.");
        EventComposite eventComposite = mEventCompositeMap.get(subscriber);
        if (eventComposite != null) {
            eventComposite.getCompositeDisposable().dispose();
        }
        // Removal happens even when no entry exists, so unregistering twice does nothing.
        mEventCompositeMap.remove(subscriber);
    }

    @Override
    public void postSticky(IEvent event) {
        // Keyed by event class, so a newer sticky event of the same class overwrites the older
        // one.
        EventBase.STICKY_EVENT_MAP.put(event.getClass(), event);
        post(event);
    }

    @Override
    public void post(IEvent event) {
        EventBase.SUBJECT.onNext(event);
    }
}
