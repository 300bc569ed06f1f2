/*
 * Declares two parallel sets of roles for loading an MBG result: MbgResultPresenter, MbgResultView
 * and MbgResultListener, plus the nested Model, Presenter and View2. Each loader takes a request
 * map and reports a MbgResultDataBean through an HttpCallback. Both view-side interfaces receive
 * that bean.
 */
package com.dralerex.drasalor.android.module_mine.view.contract;

import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.Model;
import com.dralerex.drasalor.android.lib_common.base.Presenter;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.bean.MbgResultDataBean;

import java.util.Map;

public class MbgResultContract {

    /**
     * Inside this class the simple names Presenter and Model resolve to the nested interfaces
     * below rather than the imported ones. This interface therefore extends the nested Presenter,
     * and its loadMbgResult has the same signature, so implementers write one method.
     */
    public interface MbgResultPresenter extends Presenter {
        void loadMbgResult(Map<String, String> params);
    }

    /**
     * Extends the nested Model, so an implementer must provide requestMbgResult as well as
     * loadMbgResult.
     */
    public interface MbgResultView extends Model {
        void loadMbgResult(Map<String, String> params, HttpCallback<MbgResultDataBean> listener);
    }

    public interface MbgResultListener extends BaseView {
        void onMbgResultLoaded(MbgResultDataBean mbgResultDataBean);
    }

    public interface Model extends Refreshable {
        void requestMbgResult(Map<String, String> params, HttpCallback<MbgResultDataBean> callback);
    }

    public interface Presenter extends ViewMarker {
        void loadMbgResult(Map<String, String> params);
    }

    public interface View2 extends UserView {
        void showMbgResultData(MbgResultDataBean data);
    }
}
