/*
 * Callback that receives one loaded NutrtionPlanBean once a plan fetch finishes.
 */
package com.lanrevio.callback;

import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;

public interface NutritionPlanCallback
{
    void onPlanLoaded(NutrtionPlanBean data);
}
