/*
 * Declares the three interfaces an account screen is split into: a Model whose two fetch methods
 * take a Context, a String-to-String parameter map and a DataBean callback, a View2 with one show
 * method per fetch, and a Presenter with matching submit methods. Every method returns void, so
 * results travel only through the callback and the show methods.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

/**
 * 用户账号（个人信息）
 */
public class AccountContract {
    public interface Model extends Refreshable {
        void fetchAccount(Context context, Map<String, String> para,
                         HttpManager.ResultCallback<DataBean> callback);
        void fetchAccountDetail(Context context, Map<String, String> para,
                          HttpManager.ResultCallback<DataBean> callback);
    }

    public interface View2 extends UserView {
        void showAccount(DataBean bean);
        void showAccountDetail(DataBean bean);
    }

    public interface Presenter extends ViewMarker {
        void submitAccount(Map<String, String> para, Context context);
        void submitAccountDetail(Map<String, String> para, Context context);
    }
}
