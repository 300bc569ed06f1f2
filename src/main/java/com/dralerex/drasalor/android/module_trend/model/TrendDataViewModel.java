/*
 * Holds the latest trend data in one LiveData, which starts with no value, so its observers share
 * it while this ViewModel lives.
 */
package com.dralerex.drasalor.android.module_trend.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dralerex.drasalor.android.module_trend.bean.TrendDataModelBean;

public class TrendDataViewModel extends ViewModel {

    public MutableLiveData<TrendDataModelBean> trendData=new MutableLiveData<>();

}
