/*
 * Declares the Goal contract: each Model fetch has a matching View2 method that takes the same
 * DataBean, and both Presenter methods take a String map with a Context.
 */
package com.dralerex.drasalor.android.module_test.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class Goal {

    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {

        void fetchGoal(Context context, Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        /**
         * This method has the same signature as fetchGoal, so an implementation tells the two
         * apart only by which method was called, not by argument types.
         */
        void fetchGoalProgress(Context context, Map<String, String> paramsMap, HttpCallback<DataBean> callback);
    }


    public interface View2 extends BaseView {
        void showGoal(DataBean dataBean);
        void showGoalProgress(DataBean dataBean);
    }

    public interface Presenter extends IPresenter {

        void queryGoals(Map<String, String> paramsMap, Context context);
        void saveGoalProgress(Map<String, String> paramsMap, Context context);
    }
}
