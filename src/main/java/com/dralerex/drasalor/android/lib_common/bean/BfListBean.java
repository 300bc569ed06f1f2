/*
 * Adds no members to NutrtionPlanBean; it only marks the type Serializable.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import java.io.Serializable;

public class BfListBean extends NutrtionPlanBean implements Serializable {

}
