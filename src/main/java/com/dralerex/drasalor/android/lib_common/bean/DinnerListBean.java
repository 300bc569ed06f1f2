/*
 * Adds no members to NutrtionPlanBean and only declares Serializable.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import java.io.Serializable;

public class DinnerListBean extends NutrtionPlanBean implements Serializable {
}
