package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * Like contract; its model takes a Context and reports through a HttpCallback of the shared
 * DataBean.
 */
public class LikeContract {

    public interface View extends BaseView {

        void showLikes(DataBean dataBean);
    }

    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {

        /**
         * 加载数据
         * @param paramas
         * @param callback
         */
        void loadLikes(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);
    }

    public interface Presenter extends IPresenter {

        /**
         * Arguments come as params then Context, the reverse of Model.loadLikes.
         */
        void requestLikes(Map<String, String> paramas,Context context);

    }

}
