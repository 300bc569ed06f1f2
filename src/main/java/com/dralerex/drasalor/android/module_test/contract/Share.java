/*
 * Declares the Share contract, where no method takes a Context and each Model fetch has its own
 * result bean: ActivityShareInfo goes to showActivityShare and StatusBean to showShareStatus.
 */
package com.dralerex.drasalor.android.module_test.contract;

import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.bean.ActivityShareInfo;
import com.dralerex.drasalor.android.module_test.bean.StatusBean;

import java.util.Map;

public class Share {

    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {
        /**
         * Java generics are invariant, so these callbacks typed with this module's beans cannot be
         * used where an HttpCallback of DataBean is expected, nor the reverse.
         */
        void fetchActivityShare(Map<String, String> params, HttpCallback<ActivityShareInfo> callback);
        void fetchShareStatus(Map<String, String> params, HttpCallback<StatusBean> callback);
    }


    public interface View2 extends BaseView {
        void showActivityShare(ActivityShareInfo info);
        void showShareStatus(StatusBean bean);
    }

    public interface Presenter extends IPresenter {
        void requestShareInfo(Map<String, String> params);
        void requestShareStatus(Map<String, String> params);
    }
}
