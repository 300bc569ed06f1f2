/*
 * Declares three interfaces for the MBG list screen. A presenter takes request parameters, a data
 * source fetches an MbgBean through an HttpCallback, and a view displays that bean.
 */
package com.dralerex.drasalor.android.module_mine.fragment.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.bean.MbgBean;

import java.util.Map;

public class MbgContract {
    /**
     * MbgPresenterImpl implements this; loadMbgList is the single entry point the view calls.
     */
    public interface MbgPresenter extends ViewMarker{

        void loadMbgList(Map<String, String> params);
    }

    public interface MbgView extends UserView {

        void showMbgList(MbgBean bean);
    }

    /**
     * MbgDataSourceImpl implements this; results come back only through the callback.
     */
    public interface MbgDataSource extends Refreshable {

        void fetchMbgList(Map<String, String> params, HttpCallback<MbgBean> callback);
    }
}
