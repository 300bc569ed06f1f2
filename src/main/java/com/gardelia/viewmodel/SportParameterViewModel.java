/*
 * Holds sport type, duration, distance and start time as separate observable LiveData fields that
 * any component sharing this ViewModel can set or watch.
 */
package com.gardelia.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SportParameterViewModel extends ViewModel {
    public MutableLiveData<String> sportType=new MutableLiveData<>();
    public MutableLiveData<Long> duration=new MutableLiveData<>();
    public MutableLiveData<Double> distance=new MutableLiveData<>();
    public MutableLiveData<String> startTime=new MutableLiveData<>();
}
