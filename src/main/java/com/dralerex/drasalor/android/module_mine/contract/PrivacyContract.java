/*
 * Declares the Model, View2 and Presenter interfaces for privacy data: the privacy record, its
 * settings and a block list. Each of the three Model fetches takes a Context, a parameter map and
 * a DataBean callback, and each has a show method on View2 and a submit method on Presenter.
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
 * 个人隐私
 */
public class PrivacyContract {
    public interface Model extends Refreshable {
        void fetchPrivacy(Context context, Map<String, String> para,
                         HttpManager.ResultCallback<DataBean> callback);
        void fetchPrivacySettings(Context context, Map<String, String> para,
                          HttpManager.ResultCallback<DataBean> callback);
        /**
         * The block list is typed as a plain DataBean, the same as the other two results, not as a
         * list type.
         */
        void fetchBlockList(Context context, Map<String, String> para,
                                HttpManager.ResultCallback<DataBean> callback);
    }

    public interface View2 extends UserView {
        void showPrivacy(DataBean bean);
        void showPrivacySettings(DataBean bean);
        void showBlockList(DataBean bean);
    }

    public interface Presenter extends ViewMarker {
        void submitPrivacy(Map<String, String> para, Context context);
        void submitPrivacySettings(Map<String, String> para, Context context);
        void submitBlockList(Map<String, String> para, Context context);
    }
}
