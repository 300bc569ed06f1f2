/*
 * Keeps a map from tag to a CompositeDisposable holding the requests registered under that tag.
 * Callers add disposables as they subscribe, and cancel(tag) or cancelAll later disposes them and
 * drops their entries. All three methods are synchronized on the singleton, so each runs alone.
 */
package com.dralerex.drasalor.android.lib_common.http.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 按 tag 记录进行中的请求，便于按 tag 或全部取消。
 */
public class SubscriptionManager {

    private static final SubscriptionManager instance = new SubscriptionManager();

    /**
     * One composite per tag. Entries leave the map only through cancel or cancelAll, so finished
     * requests stay in their composite until then.
     */
    private final Map<Object, CompositeDisposable> subscriptions = new ConcurrentHashMap<>();

    private SubscriptionManager() {
    }

    public static SubscriptionManager getInstance() {
        return instance;
    }

    public synchronized void add(Object tag, Disposable disposable) {
        // The composite is created lazily on the first add for a tag. A null tag makes the
        // ConcurrentHashMap lookup throw NullPointerException.
        CompositeDisposable composite = subscriptions.get(tag);
        if (composite == null) {
            composite = new CompositeDisposable();
            subscriptions.put(tag, composite);
        }
        composite.add(disposable);
    }

    public synchronized void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        // Removed before disposal, so a later add under the same tag starts a fresh composite
        // instead of joining a disposed one.
        CompositeDisposable composite = subscriptions.remove(tag);
        if (composite != null) {
            composite.dispose();
        }
    }

    public synchronized void cancelAll() {
        for (CompositeDisposable composite : subscriptions.values()) {
            composite.dispose();
        }
        // Cleared after disposal so the next add for any tag starts fresh.
        subscriptions.clear();
    }
}
