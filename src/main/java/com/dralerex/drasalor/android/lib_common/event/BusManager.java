/*
 * Lazily creates the single process-wide IBus. setBus only matters if it runs before the first
 * getBus, because getBus fixes innerBus once.
 */
package com.dralerex.drasalor.android.lib_common.event;

public class BusManager {
    private static volatile IBus innerBus;
    private static IBus externalBus;

    /**
     * Double-checked locking: the volatile innerBus lets later callers skip the lock once the bus
     * exists.
     */
    public static IBus getBus() {
        if (innerBus == null) {
            synchronized (BusManager.class) {
                if (innerBus == null) {
                    innerBus = externalBus != null ? externalBus : new RxBusImpl();
                }
            }
        }
        return innerBus;
    }

    public static void setBus(IBus bus) {
        // Only the first non-null bus is kept; null or later calls are ignored.
        if (externalBus == null && bus != null) {
            externalBus = bus;
        }
    }
}
