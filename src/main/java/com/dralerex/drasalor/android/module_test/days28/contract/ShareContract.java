/*
 * Declares the three roles of one share-result screen. The presenter's requestShare takes a map of
 * request parameters, and the model's fetchSharePage sends them and answers through an
 * HttpCallback. The view receives the resulting Days28ShareResultBean in showShareResult, and
 * failures through the onFail it inherits from UserView.
 */
package com.dralerex.drasalor.android.module_test.days28.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.bean.Days28ShareResultBean;

import java.util.Map;

public class ShareContract {
    public interface ShareView extends UserView {
        void showShareResult(Days28ShareResultBean dataBean);
    }

    public interface SharePresenter extends ViewMarker {
        void requestShare(Map<String, String> paramas);
    }

    public interface ShareModel extends Refreshable {
        void fetchSharePage(Map<String, String> paramas, final HttpCallback<Days28ShareResultBean> callback);
    }
}
