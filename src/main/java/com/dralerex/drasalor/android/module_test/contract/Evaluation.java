/*
 * Declares the Evaluation contract: three Model calls that each take a Context, a String map and
 * an HttpCallback of DataBean, two View2 display methods for DataBean, and three Presenter methods
 * whose extra arguments mirror the model's. The last and guest variants pass a bean alongside the
 * map, so their request data is split between flat string parameters and a structured object.
 */
package com.dralerex.drasalor.android.module_test.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.GuestEvaluaDataBean;
import com.sl.module_mother.bean.LastEvaluateBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class Evaluation {

    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {

        void fetchEvaluation(Context context, Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        /**
         * LastEvaluateBean is imported from com.sl.module_mother.bean, outside this module's own
         * bean packages.
         */
        void submitLastEvaluation(Context context, Map<String, String> paramsMap, LastEvaluateBean lastEvaluateBean, HttpCallback<DataBean> callback);
        void submitGuestEvaluation(Context context, Map<String, String> paramsMap, GuestEvaluaDataBean guestEvaluaDataBean, HttpCallback<DataBean> callback);
    }


    public interface View2 extends BaseView {
        void showEvaluation(DataBean dataBean);
        void showEvaluationResult(DataBean dataBean);
    }

    public interface Presenter extends IPresenter {

        void queryEvaluation(Map<String, String> paramsMap, Context context);
        void queryLastEvaluation(Map<String, String> paramsMap, LastEvaluateBean lastEvaluateBean, Context context);
        void queryGuestEvaluation(Map<String, String> paramsMap, GuestEvaluaDataBean guestEvaluaDataBean, Context context);


    }
}
