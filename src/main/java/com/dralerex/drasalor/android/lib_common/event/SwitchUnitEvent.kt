/*
 * Field-less IEvent, distinct from EightElectrodeSwitchUnitEvent only by its type.
 */
package com.dralerex.drasalor.android.lib_common.event

class SwitchUnitEvent : IEvent
