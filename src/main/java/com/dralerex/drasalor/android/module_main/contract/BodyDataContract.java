/*
 * Groups a model, a presenter and a view as nested interfaces. Model operations return void and
 * hand each outcome to a callback. Presenter methods take just a string payload map, with no
 * callback and no return value, so any result must reach the screen through one of the view's
 * seven DataBean handlers. Every payload is a String-to-String map, so numeric or dated values
 * must be encoded as text by the caller.
 */
package com.dralerex.drasalor.android.module_main.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * Seven model operations, all taking a payload map and an HttpCallback<DataBean>. No Context is
 * passed anywhere in this contract.
 */
public class BodyDataContract {

    public interface BodyDataModel extends Refreshable {
        void fetchBodyData(Map<String, String> payload, HttpCallback<DataBean> cb);
        void fetchBodyReport(Map<String, String> payload, HttpCallback<DataBean> cb);
        void saveBodyData(Map<String, String> payload, HttpCallback<DataBean> cb);
        void deleteBodyData(Map<String, String> payload, HttpCallback<DataBean> cb);
        void syncBodyData(Map<String, String> payload, HttpCallback<DataBean> cb);
        void exportBodyData(Map<String, String> payload, HttpCallback<DataBean> cb);
        void importBodyData(Map<String, String> payload, HttpCallback<DataBean> cb);
    }

    /**
     * Presenter method names do not pair one-to-one with the model's: edit, share and archive
     * stand beside save, export and import, and nothing in this contract defines a mapping between
     * them.
     */
    public interface BodyDataPresenter extends ViewMarker {
        void loadBodyData(Map<String, String> payload);
        void loadBodyReport(Map<String, String> payload);
        void editBodyData(Map<String, String> payload);
        void removeBodyData(Map<String, String> payload);
        void refreshBodyData(Map<String, String> payload);
        void shareBodyData(Map<String, String> payload);
        void archiveBodyData(Map<String, String> payload);
    }

    public interface BodyDataView extends UserView {
        void onBodyDataLoaded(DataBean response);
        void onBodyReportLoaded(DataBean response);
        void onBodyDataSaved(DataBean response);
        void onBodyDataDeleted(DataBean response);
        void onBodyDataSynced(DataBean response);
        void onBodyDataExported(DataBean response);
        void onBodyDataImported(DataBean response);
    }
}
