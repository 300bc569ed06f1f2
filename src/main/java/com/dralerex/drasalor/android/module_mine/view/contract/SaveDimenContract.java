/*
 * Declares the roles for saving a body dimension. The presenter takes the request map,
 * SaveDimenView adds an HttpCallback typed to SaveBodyDimenBean, and SaveDimenListener receives
 * that bean in onSaveSuccess.
 */
package com.dralerex.drasalor.android.module_mine.view.contract;

import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.Model;
import com.dralerex.drasalor.android.lib_common.base.Presenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.bean.SaveBodyDimenBean;

import java.util.Map;

public class SaveDimenContract {

    public interface SaveDimenPresenter extends Presenter {
        void saveDimen(Map<String, String> params);
    }

    public interface SaveDimenView extends Model {
        void saveDimen(Map<String, String> params, HttpCallback<SaveBodyDimenBean> listener);
    }

    public interface SaveDimenListener extends BaseView {
        void onSaveSuccess(SaveBodyDimenBean saveBodyDimenBean);
    }
}
