/*
 * Covers saving a nickname for a followed user and loading follow status. Presenter requests take
 * only a parameter map. The Listener model returns a SaveFollowNickNameBean or a DataBean through
 * HttpCallback, and the view receives each result in its own show method.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.SaveFollowNickNameBean;

import java.util.Map;

/**
 * @Description: 圈子-关注列表-用户昵称-契约接口
 */
public class FollowNickNameContract {
    public interface NickNamePresenterApi extends ViewMarker {
        /**
         * Neither request takes a Context, and the model methods they correspond to do without one
         * as well.
         */
        void requestFollowNickName(Map<String, String> map);
        void requestFollowStatus(Map<String, String> map);
    }
    public interface NickNameView extends UserView {
        /**
         * The save result is a typed bean, while the status result is a plain DataBean.
         */
        void showFollowNickName(SaveFollowNickNameBean dataBean);
        void showFollowStatus(DataBean dataBean);
    }
    /**
     * Model side of the nickname contract. Both methods report through HttpCallback rather than
     * HttpManager.ResultCallback.
     */
    public interface Listener extends Refreshable {
        void saveFollowNickName(Map<String, String> map, final HttpCallback<SaveFollowNickNameBean> callback);
        void loadFollowStatus(Map<String, String> map, final HttpCallback<DataBean> callback);
    }
}
