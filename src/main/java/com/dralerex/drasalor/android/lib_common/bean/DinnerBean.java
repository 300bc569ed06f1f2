/*
 * Adds no members, so it has exactly BaseFoodClassBean's state and behavior under its own type.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class DinnerBean extends BaseFoodClassBean {
}
