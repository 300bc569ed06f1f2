/*
 * Declares the VirtualUser contract: a list fetch that reports a DataBean and a count fetch that
 * reports an Integer, each paired with a View2 method of the same type.
 */
package com.dralerex.drasalor.android.module_test.contract;

import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class VirtualUser {

    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {
        void fetchVirtualUserList(Map<String, String> params, HttpCallback<DataBean> callback);
        /**
         * Takes no request map; the count arrives as a boxed Integer, so a view that unboxes it to
         * int must handle null or get a NullPointerException.
         */
        void fetchUserCount(HttpCallback<Integer> callback);
    }




    public interface View2 extends BaseView {
        void showVirtualUser(DataBean dataBean);
        void showUserCount(Integer count);
    }

    public interface Presenter extends IPresenter {
        void getVirtualUser(Map<String, String> params);
        void loadVirtualUsers();
    }
}
