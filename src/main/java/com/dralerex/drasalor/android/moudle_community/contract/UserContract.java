/*
 * Declares the user contract: the Presenter passes a params map and a Context to one of two Model
 * loads, and each DataBean result reaches a View show method of matching name.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class UserContract {

    /**
     * showUsers and showUserInfo receive the results of loadUsers and loadUserInfo.
     */
    public interface View extends BaseView {

        void showUsers(DataBean dataBean);

        void showUserInfo(DataBean dataBean);
    }

    /**
     * Both loads take a Context first and report the shared DataBean through HttpCallback.
     */
    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {

        /**
         * 加载数据
         *
         * @param paramas
         * @param callback
         */
        void loadUsers(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);

        /**
         * 加载数据
         *
         * @param paramas
         * @param callback
         */
        void loadUserInfo(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);
    }

    /**
     * Requests take params first and Context second.
     */
    public interface Presenter extends IPresenter {

        void requestUsers(Map<String, String> paramas, Context context);

        void requestUserInfo(Map<String, String> paramas, Context context);
    }
}
