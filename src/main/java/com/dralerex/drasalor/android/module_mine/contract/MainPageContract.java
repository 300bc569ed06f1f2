/*
 * Declares the Model, View2 and Presenter interfaces for the main page and a nickname check. The
 * Model's five fetch methods hand results to callbacks typed to MainPageBean, CheckNickNameBean or
 * DataBean, and View2 has one show method per result. View2 extends BaseView rather than UserView,
 * which the other contracts in this package use.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.CheckNickNameBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.MainPageBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

/**
 * 主页
 */
public class MainPageContract {
    /**
     * Two callback styles are mixed here. Methods without a Context use
     * HttpCallback, and those taking a Context use HttpManager.ResultCallback.
     */
    public interface Model extends Refreshable {
        /**
         * fetchMainPage is the only method that yields a MainPageBean; the other page fetches
         * report a plain DataBean.
         */
        void fetchMainPage(Map<String, String> para,
                           HttpCallback<MainPageBean> callback);

        void fetchMainPageData(Map<String, String> para,
                           final HttpCallback<DataBean> callback);

        void fetchMainPageExtras(Context context, Map<String, String> para,
                           HttpManager.ResultCallback<DataBean> callback);

        /**
         * Nickname checks come back as a CheckNickNameBean, the type that showNickNameCheck on
         * View2 accepts.
         */
        void checkNickName(Map<String, String> para,
                               final HttpCallback<CheckNickNameBean> callback);

        void fetchMainPageStatus(Context context, Map<String, String> para,
                                  HttpManager.ResultCallback<DataBean> callback);
    }

    public interface View2 extends BaseView {
        void showMainPageData(DataBean bean);
        void showMainPage(MainPageBean bean);
        void showMainPageStatus(DataBean bean);
        void showNickNameCheck(CheckNickNameBean bean);
        void showMainPageExtras(DataBean bean);
    }

    public interface Presenter extends ViewMarker {
        /**
         * Only submitMainPageData and submitMainPageExtras take a Context; the other three
         * Presenter methods receive just the parameter map.
         */
        void submitMainPage(Map<String, String> para);
        void submitMainPageData(Map<String, String> para, Context context);
        void submitNickName(Map<String, String> para);
        void submitMainPageStatus(Map<String, String> para);
        void submitMainPageExtras(Map<String, String> para, Context context);
    }
}
