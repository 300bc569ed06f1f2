/*
 * Adds no members to BaseFoodClassBean and acts only as a distinct type.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class LunchBean extends BaseFoodClassBean {
}
