/*
 * Adds nothing to NutrtionPlanBean except declaring Serializable.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import java.io.Serializable;

public class LunchListBean extends NutrtionPlanBean implements Serializable {
}
