/*
 * Bus contract: subscribers register and unregister, and events are posted either normally or
 * sticky.
 */
package com.dralerex.drasalor.android.lib_common.event;

public interface IBus {
    void unregister(Object subscriber);

    void register(Object subscriber);

    void postSticky(IEvent event);

    void post(IEvent event);
}
