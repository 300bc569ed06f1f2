/*
 * Pairs a model that submits a string map of user fields, answering through a ResultCallback, with
 * a view that is told when the submission succeeds.
 */
package com.dralerex.drasalor.android.module_main.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

/**
 * 注册后选择性别并提交资料。
 */
public class SexSelectionContract {

    public interface Model extends Refreshable {
        void updateUserInfo(Context context, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface SexSelectionView extends BaseView {
        /**
         * Receives the DataBean that the model's updateUserInfo call delivered on success.
         */
        void onUserInfoSubmitSuccess(DataBean dataBean);
    }
}
