/*
 * Declares the Profile contract, whose Model has two fetches with identical parameters that each
 * report a DataBean, and whose View2 has a display method for each; both Presenter methods take a
 * String map with a Context.
 */
package com.dralerex.drasalor.android.module_test.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class Profile {

    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {

        void fetchProfile(Context context, Map<String, String> paramsMap,
                          HttpCallback<DataBean> callback);
        /**
         * This method has the same signature as fetchProfile, so an implementation tells the two
         * apart only by which method is called.
         */
        void fetchProfileExtra(Context context, Map<String, String> paramsMap,
                               HttpCallback<DataBean> callback);
    }


    public interface View2 extends BaseView {
        void showProfileInfo(DataBean dataBean);
        void showProfileExtra(DataBean dataBean);
    }

    public interface Presenter extends IPresenter {

        void queryProfile(Map<String, String> paramsMap, Context context);
        void queryProfileSettings(Map<String, String> paramsMap, Context context);


    }
}
