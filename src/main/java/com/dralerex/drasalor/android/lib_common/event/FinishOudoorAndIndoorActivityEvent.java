/*
 * Marker event with no payload; only the class identifies it.
 */
package com.dralerex.drasalor.android.lib_common.event;

public class FinishOudoorAndIndoorActivityEvent implements IEvent {
}
