/*
 * Declares the network calls for the fans list: fetching the list, adding and removing a fan, and
 * taking a user off the block list. Each takes its request parameters as a string map and reports
 * the result through an HttpCallback, not a return value.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;

import java.util.Map;

/**
 * 粉丝/关注接口
 */
public interface FansApi {

    void getFansInfoList(Context context, Map<String, String> params, HttpCallback<DataBean> iView);

    void removeFromBlackList(Map<String, String> params, HttpCallback<BlackOperateBean> callback);

    void addFan(Context context, Map<String, String> params, HttpCallback<DataBean> iView);

    void removeFan(Context context, Map<String, String> params, HttpCallback<DataBean> iView);
}
