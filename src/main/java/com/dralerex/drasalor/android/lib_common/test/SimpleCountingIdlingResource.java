package com.dralerex.drasalor.android.lib_common.test;

import androidx.test.espresso.IdlingResource;

import com.dralerex.drasalor.android.lib_common.utils.AppUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts work in flight and is idle whenever the count is zero. Every acquire must be matched by
 * exactly one release.
 */
public final class SimpleCountingIdlingResource implements IdlingResource {
    private final String name;
    private final AtomicInteger pendingCount = new AtomicInteger(0);
    private volatile ResourceCallback callback;

    /**
     * Creates an Idling Resource which is considered Idle whenever it is acquired is 0.
     *
     * @param resourceName human-friendly name for IdlingResource
     */
    public SimpleCountingIdlingResource(String resourceName) {
        this.name = AppUtils.normalizeName(resourceName);
    }

    public void release() {
        int counter = pendingCount.decrementAndGet();

        // Only the release that brings the count to exactly zero notifies the callback, so it
        // fires once per busy-to-idle transition.
        if (counter == 0) {
            if (null != callback) {
                callback.onTransitionToIdle();
            }
        }

        // The count is already decremented when this throws, so it stays negative afterwards.
        if (counter < 0) {
            throw new IllegalArgumentException("Counter has been corrupted!");
        }
    }

    public void acquire() {
        pendingCount.getAndIncrement();
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns true if the resource is currently idle AKA the counter is 0.
     */
    @Override
    public boolean isIdleNow() {
        return pendingCount.get() == 0;
    }

    @Override
    public void registerIdleTransitionCallback(ResourceCallback callback) {
        this.callback = callback;
    }
}
