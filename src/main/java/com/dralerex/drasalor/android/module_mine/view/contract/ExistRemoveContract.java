/*
 * Groups three operations, checking existence, removing a dimension and loadMbg, across three
 * roles. Each presenter method takes only the request map. Its counterpart in ExistRemoveView,
 * which extends Model, adds an HttpCallback typed to that operation's result bean.
 * ExistRemoveListener has one callback per bean, so adding an operation means touching all three
 * interfaces.
 */
package com.dralerex.drasalor.android.module_mine.view.contract;

import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.Model;
import com.dralerex.drasalor.android.lib_common.base.Presenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.bean.ExistDataBean;
import com.dralerex.drasalor.android.module_mine.bean.MbgBean;
import com.dralerex.drasalor.android.module_mine.bean.RemoveBean;

import java.util.Map;

public class ExistRemoveContract {

    public interface ExistRemovePresenter extends Presenter {
        void checkExist(Map<String, String> params);

        void removeDimen(Map<String, String> params);

        void loadMbg(Map<String, String> params);
    }

    public interface ExistRemoveView extends Model {
        void checkExist(Map<String, String> params, HttpCallback<ExistDataBean> listener);

        void removeDimen(Map<String, String> params, HttpCallback<RemoveBean> listener);

        void loadMbg(Map<String, String> params, HttpCallback<MbgBean> listener);
    }

    public interface ExistRemoveListener extends BaseView {
        void onExistChecked(ExistDataBean existDataBean);

        void onRemoved(RemoveBean removeBean);

        void onMbgLoaded(MbgBean mbgBean);
    }
}
