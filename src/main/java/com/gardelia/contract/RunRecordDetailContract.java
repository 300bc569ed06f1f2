/*
 * Covers one run record and related reading: the detail and by-id lookups both resolve to a
 * RunRecordByIdBean, while recommended articles resolve to a RecommendArticalBean. Each kind has a
 * presenter request taking string parameters, a model load with an HttpCallback, and a view method
 * receiving the bean.
 */
package com.gardelia.contract;

import com.gardelia.bean.RunRecordByIdBean;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.RecommendArticalBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class RunRecordDetailContract {
    public interface RunRecordDetailModel extends Refreshable {

        void loadRunRecordDetail(Map<String, String> params, final HttpCallback<RunRecordByIdBean> detailCallback);

        /**
         * Shares its result type with loadRunRecordDetail; only the parameters passed and the
         * callback used differ between the two.
         */
        void loadRunRecordById(Map<String, String> params, final HttpCallback<RunRecordByIdBean> detailCallback);

        void loadRecommendArticles(Map<String, String> params, final HttpCallback<RecommendArticalBean> articleCallback);

    }

    public interface RunRecordDetailView extends UserView {
        void showRunRecordDetail(RunRecordByIdBean data);

        void showRunRecordById(RunRecordByIdBean data);

        void showRecommendArticles(RecommendArticalBean data);

    }

    public interface RunRecordDetailPresenter extends ViewMarker {

        void requestRunRecordDetail(Map<String, String> params);

        void requestRunRecordById(Map<String, String> params);

        void requestRecommendArticles(Map<String, String> params);

    }
}
