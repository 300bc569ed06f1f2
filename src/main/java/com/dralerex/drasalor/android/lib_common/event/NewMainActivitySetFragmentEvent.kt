/*
 * IEvent carrying one immutable Int position, fixed when it is constructed.
 */
package com.dralerex.drasalor.android.lib_common.event

class NewMainActivitySetFragmentEvent(val position: Int) : IEvent
