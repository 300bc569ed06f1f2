/*
 * Holds two observable integers, a scroll position and a scroll offset, which anyone sharing this
 * ViewModel can set and observe.
 */
package com.dralerex.drasalor.android.moudle_community.view_model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 社区页面 滑动偏移model
 */

public class CommunityScrollModel extends ViewModel {

    public MutableLiveData<Integer> scrollPosition = new MutableLiveData<>();

    public MutableLiveData<Integer> scrollOffset = new MutableLiveData<>();

}
