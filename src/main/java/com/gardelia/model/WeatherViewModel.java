package com.gardelia.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardelia.bean.WeatherBean;
import com.dralerex.drasalor.android.lib_common.bean.RecommendListBean;

import java.util.List;

//天气ViewModel
public class WeatherViewModel extends ViewModel {

    //天气
    public MutableLiveData<WeatherBean> weatherLiveData = new MutableLiveData<>();

    //推荐文章列表
    public MutableLiveData<List<RecommendListBean>> recommendListLiveData = new MutableLiveData<>();
}
