/*
 * Declares no members of its own, so it has exactly the state and behaviour of BaseFoodClassBean.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class BfBean extends BaseFoodClassBean {
}
