/*
 * Shares the latest AMapLocation as observable LiveData among components that obtain this
 * ViewModel.
 */
package com.gardelia.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.amap.api.location.AMapLocation;

public class LocationChangeViewModel extends ViewModel {
    public MutableLiveData<AMapLocation> location=new MutableLiveData<>();
}
