/*
 * Two share actions, sharing a dynamic and preparing a share poster. Both model methods take a
 * Context, a parameter map and a HttpManager.ResultCallback typed to DataBean, and both view
 * callbacks receive a DataBean.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class ShareContract2 {

    public interface ShareModel extends Refreshable {
        void shareDynamic(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void sharePoster(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface SharePresenter extends ViewMarker {
        void requestShare(Map<String, String> map, Context ctx);

        /**
         * Like requestShare, this takes the map before the Context. The model's sharePoster
         * expects the Context first and the callback last.
         */
        void requestSharePoster(Map<String, String> map, Context ctx);
    }

    public interface ShareView extends UserView {
        void onShareSuccess(DataBean dataBean);

        void onSharePosterReady(DataBean dataBean);
    }

}
