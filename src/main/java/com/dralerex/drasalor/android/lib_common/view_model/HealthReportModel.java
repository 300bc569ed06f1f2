/*
 * Holds one boolean-array LiveData under three field names and a getter, all the same object. It
 * has no initial value, so observers get nothing and getValue returns null until the first set.
 */
package com.dralerex.drasalor.android.lib_common.view_model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 健康报告的有无：{周报告, 月报告} 两个标记。测量页与趋势页（同一宿主页面）共用这一个 LiveData，
 * reportState / reportFlags / healthLiveData 是它的三个名字。
 */
public class HealthReportModel extends ViewModel {

    public final MutableLiveData<boolean[]> reportState = new MutableLiveData<>();
    public final MutableLiveData<boolean[]> reportFlags = reportState;
    public final MutableLiveData<boolean[]> healthLiveData = reportState;

    public MutableLiveData<boolean[]> getReportState() {
        return reportState;
    }
}
