/*
 * Marker event with no data, separate from the Instance package's MessageEvent that carries
 * counters.
 */
package com.dralerex.drasalor.android.lib_common.event;

public class MessageEvent implements IEvent {
}
