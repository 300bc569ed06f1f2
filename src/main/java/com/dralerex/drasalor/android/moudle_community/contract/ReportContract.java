/*
 * Declares the report contract in two sets of interfaces. View, Model and Presenter load a report
 * list with a Context and a DataBean HttpCallback. ReportModel, ReportPresenter and ReportView2,
 * built on Refreshable, ViewMarker and UserView, cover reporting, submitting and deleting through
 * HttpManager.ResultCallback, plus loading reasons through a typed HttpCallback.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;

import java.util.Map;

/**
 * Report contract; its model takes a Context and reports through a HttpCallback of the shared
 * DataBean.
 */
public class ReportContract {

    public interface View extends BaseView {

        void showReports(DataBean dataBean);
    }

    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {

        /**
         * 加载数据
         *
         * @param paramas
         * @param callback
         */
        void loadReports(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);
    }

    public interface Presenter extends IPresenter {

        void requestReports(Map<String, String> paramas, Context context);

    }

    /**
     * loadReportReasons is the only call here that takes no Context and reports a BlackOperateBean
     * through HttpCallback; the other three report a DataBean through ResultCallback.
     */
    public interface ReportModel extends Refreshable {
        void reportDynamic(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void loadReportReasons(Map<String, String> map, HttpCallback<BlackOperateBean> callback);

        void submitReport(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void deleteReport(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
    }

    /**
     * requestReasonList takes only a params map, while the other requests also pass a Context.
     */
    public interface ReportPresenter extends ViewMarker {
        void requestReport(Map<String, String> map, Context ctx);

        void requestReportReasons(Map<String, String> map, Context ctx);

        void requestReasonList(Map<String, String> map);

        void requestDeleteReport(Map<String, String> map, Context ctx);
    }

    /**
     * onReasonsLoaded receives the BlackOperateBean of loadReportReasons; the other callbacks
     * receive a DataBean.
     */
    public interface ReportView2 extends UserView {
        void onSubmitSuccess(DataBean dataBean);

        void onReportSuccess(DataBean dataBean);

        void onReasonsLoaded(BlackOperateBean blackOperateBean);

        void onDeleteReportSuccess(DataBean dataBean);
    }
}
