/*
 * Groups three nested interfaces for skip sessions. A presenter exposes six session commands, each
 * taking string parameters and a Context. A data interface exposes six operations that deliver a
 * DataBean through a ResultCallback, and a listener receives DataBean results through six
 * callbacks.
 */
package com.sl.module_bleskip.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.Model;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;

import java.util.Map;

public class SkipContract {

    /**
     * None of these commands returns a value; the parameter map and the Context are their only
     * inputs.
     */
    public interface SkipPresenter extends IPresenter {
        void startSkipSession(Map<String, String> params, Context context);

        void stopSkipSession(Map<String, String> params, Context context);

        void pauseSkipSession(Map<String, String> params, Context context);

        void resetSkipSession(Map<String, String> params, Context context);

        void resumeSkipSession(Map<String, String> params, Context context);

        void finishSkipSession(Map<String, String> params, Context context);
    }

    /**
     * Although it is named SkipView, it extends Model and Refreshable. Each operation returns void
     * and hands its DataBean result to the supplied callback rather than returning it.
     */
    public interface SkipView extends Model, Refreshable {
        void loadSkipData(Context context, Map<String, String> params, ResultCallback<DataBean> callback);

        void saveSkipData(Context context, Map<String, String> params, ResultCallback<DataBean> callback);

        void uploadSkipData(Context context, Map<String, String> params, ResultCallback<DataBean> callback);

        void fetchSkipDetail(Context context, Map<String, String> params, ResultCallback<DataBean> callback);

        void queryHeartRate(Context context, Map<String, String> params, ResultCallback<DataBean> callback);

        void syncSkipData(Context context, Map<String, String> params, ResultCallback<DataBean> callback);
    }

    /**
     * Extends BaseView and has one callback per event. The parameter names vary between data and
     * bean, but every callback receives a DataBean.
     */
    public interface SkipDataListener extends BaseView {
        void onSkipDataLoaded(DataBean data);

        void onSkipDataSaved(DataBean data);

        void onSkipDataUploaded(DataBean data);

        void onSkipDataReceived(DataBean bean);

        void onSkipStateChanged(DataBean bean);

        void onSkipDataSynced(DataBean bean);
    }

}
