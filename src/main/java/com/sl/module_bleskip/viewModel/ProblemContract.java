/*
 * Declares the model, view and presenter for the common-problem device list, with one call in each
 * role. The presenter takes params and a Context, and the model takes them with the Context first
 * and reports through a ResultCallback<DataBean>. The view receives the resulting DataBean.
 */
package com.sl.module_bleskip.viewModel;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.Model;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.Presenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;

import java.util.Map;

public class ProblemContract {
    /**
     * ProblemModelImpl sends this as an ApiService query on the guide path with the action
     * getCommonProblemDeviceList.
     */
    public interface ProblemModel extends Model, Refreshable {
//        获取用户常见问题
        void getProblemDeviceList(Context mContext, Map<String, String> params, ResultCallback<DataBean> callback);

    }

    public interface ProblemView extends BaseView {
//        获取用户常见问题
        void showProblemDeviceList(DataBean dataBean);

    }

    /**
     * Takes params before the Context, which is the reverse of ProblemModel's argument order.
     */
    public interface  ProblemPresenter extends Presenter {
//        获取用户常见问题
        void getProblemDeviceList(Map<String, String> params, Context mContext);
    }
}
