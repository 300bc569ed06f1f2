/*
 * Empty marker event; subscribers act purely on receiving this type.
 */
package com.dralerex.drasalor.android.lib_common.event;

public class FinishGuideActivityEvent implements IEvent {
}
