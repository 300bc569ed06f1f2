/*
 * Records move through three nested interfaces: Fetch reads a record list, one record's detail and
 * a summary, Submit adds, updates and deletes records, and Callback2 has receivers named for the
 * three reads.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class RecordContract {

    public interface Fetch extends Refreshable {
        /**
         * All three reads share one signature, with the Context first and a ResultCallback of
         * DataBean.
         */
        void fetchRecords(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
        void fetchRecordDetail(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
        void fetchRecordSummary(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface Submit extends ViewMarker {
        /**
         * The writes take the map and then the Context and return void, with no callback
         * parameter.
         */
        void addRecord(Map<String, String> params, Context context);
        void updateRecord(Map<String, String> params, Context context);
        void deleteRecord(Map<String, String> params, Context context);
    }

    public interface Callback2 extends UserView {
        void onRecords(DataBean data);
        void onRecordDetail(DataBean data);
        void onRecordSummary(DataBean data);
    }
}
