package com.dralerex.drasalor.android.module_test.contract;

import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * Unlike the Context-based contracts, nothing here takes a Context. Results are reported through
 * HttpCallback instead of ContextCallback.
 */
public class Body2 {

    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {

        /**
         * The presenter's submitBodyData takes the same single map and no Context.
         */
        void fetchBodyData(Map<String, String> paramsMap, HttpCallback<DataBean> callback);
    }


    public interface View2 extends BaseView {
        void showBodyData(DataBean dataBean);
    }

    public interface Presenter extends IPresenter {

        void submitBodyData(Map<String, String> paramsMap);

    }
}
