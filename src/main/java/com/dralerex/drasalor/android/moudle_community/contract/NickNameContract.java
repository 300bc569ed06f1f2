/*
 * Declares the nickname contract: each Presenter request passes only a params map to a Model save,
 * and the result reaches a View show method of matching name.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.SaveFollowNickNameBean;

import java.util.Map;

/**
 * Nickname contract; both saves report through a HttpCallback and take no Context.
 */
public class NickNameContract {
    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {

        /**
         * Reports the shared DataBean, while saveFollowNickName reports the typed
         * SaveFollowNickNameBean.
         */
        void saveNickName(Map<String, String> paramas, final HttpCallback<DataBean> callback);

        void saveFollowNickName(Map<String, String> paramas, final HttpCallback<SaveFollowNickNameBean> callback);
    }

    public interface Presenter extends IPresenter {

        /**
         * Neither request takes a Context, matching the Model saves.
         */
        void requestNickName(Map<String, String> paramas);

        void requestFollowNickName(Map<String, String> paramas);
    }

    /**
     * showFollowNickName receives the SaveFollowNickNameBean from saveFollowNickName, not a
     * DataBean.
     */
    public interface View extends BaseView {

        void showNickName(DataBean bean);

        void showFollowNickName(SaveFollowNickNameBean bean);
    }
}
