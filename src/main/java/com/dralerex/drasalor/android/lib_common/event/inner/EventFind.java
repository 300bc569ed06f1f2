/*
 * Walks the subscriber's class and its superclasses, stopping at the first android., androidx. or
 * java. class. For each qualifying method it adds a type-filtered subscription on
 * EventBase.SUBJECT to the caller's CompositeDisposable. Handlers marked MAIN_THREAD are switched
 * to the main thread, while POSTING ones run on the emitting thread. The returned EventComposite
 * keeps the same methods so that sticky events can be replayed later.
 */
package com.dralerex.drasalor.android.lib_common.event.inner;

import com.dralerex.drasalor.android.lib_common.event.IEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.tencent.mars.xlog.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * 找出订阅者中带 {@link Subscribe} 注解、只有一个事件参数的方法，并订阅对应类型的事件。
 */
public class EventFind {

    private static final String TAG = "EventFind";

    public static EventComposite findAnnotatedSubscriberMethods(Object subscriber, CompositeDisposable compositeDisposable) {
        List<SubscriberMethod> methods = new ArrayList<>();
        // getDeclaredMethods includes private methods but not inherited ones, which is why the
        // loop walks up the hierarchy explicitly.
        for (Class<?> cls = subscriber.getClass(); cls != null && !isFrameworkClass(cls); cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                // Methods without @Subscribe, with more or fewer than one parameter, or with a
                // parameter not assignable to IEvent are skipped silently.
                if (subscribe == null || method.getParameterTypes().length != 1
                        || !IEvent.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    continue;
                }
                // Needed so private or package-private handlers can be invoked reflectively.
                method.setAccessible(true);
                final SubscriberMethod subscriberMethod = new SubscriberMethod(subscriber, method, subscribe.threadMode());
                methods.add(subscriberMethod);
                // Because the filter uses isInstance, a handler taking a supertype also receives
                // events of its subtypes.
                Observable<IEvent> events = EventBase.SUBJECT.filter(subscriberMethod::accepts);
                if (subscribe.threadMode() == ThreadMode.MAIN_THREAD) {
                    events = events.observeOn(AndroidSchedulers.mainThread());
                }
                compositeDisposable.add(events.subscribe(new Consumer<IEvent>() {
                    @Override
                    public void accept(IEvent event) {
                        subscriberMethod.invoke(event);
                    }
                }));
            }
        }
        return new EventComposite(compositeDisposable, methods);
    }

    private static boolean isFrameworkClass(Class<?> cls) {
        String name = cls.getName();
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.");
    }

    static class SubscriberMethod {
        private final Object subscriber;
        private final Method method;
        private final ThreadMode threadMode;

        SubscriberMethod(Object subscriber, Method method, ThreadMode threadMode) {
            this.subscriber = subscriber;
            this.method = method;
            this.threadMode = threadMode;
        }

        boolean accepts(IEvent event) {
            return method.getParameterTypes()[0].isInstance(event);
        }

        /**
         * 按订阅方法要求的线程送出一个事件。
         */
        void deliver(final IEvent event) {
            if (threadMode == ThreadMode.MAIN_THREAD) {
                // scheduleDirect posts the call even when already on the main thread, so it runs
                // later rather than inline.
                AndroidSchedulers.mainThread().scheduleDirect(() -> invoke(event));
            } else {
                invoke(event);
            }
        }

        void invoke(IEvent event) {
            try {
                // Catching here keeps a handler's failure inside this call, so the Consumer does
                // not throw and the subscription on the shared subject survives. An
                // InvocationTargetException is logged by its cause, which is the handler's own
                // exception.
                method.invoke(subscriber, event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                LogUtils.e(TAG, subscriber.getClass().getSimpleName() + "." + method.getName() + " failed: "
                        + (e.getCause() != null ? e.getCause() : e));
            }
        }
    }
}
