/*
 * Holds today's step count as an Integer LiveData with no initial value, so getValue returns null
 * until the first set. The field and the getter are the same object.
 */
package com.dralerex.drasalor.android.lib_common.view_model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 今天的步数：首页从计步服务读到后 setValue，发现页观察显示。
 */
public class StepViewModel extends ViewModel {

    public final MutableLiveData<Integer> stepData = new MutableLiveData<>();

    public MutableLiveData<Integer> getStepData() {
        return stepData;
    }
}
