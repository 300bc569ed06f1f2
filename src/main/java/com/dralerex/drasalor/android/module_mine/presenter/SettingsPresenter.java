/*
 * Links a records screen to its RecordContract.Fetch model. addRecord, updateRecord and
 * deleteRecord each send a map and Context through one model request. Each passes the DataBean to
 * its own view callback and any Throwable to a shared onFail. The three actions share only the
 * model field and need no order. onDetachView calls refresh on the model after the inherited
 * detach.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_mine.contract.RecordContract;

import java.util.Map;

public class SettingsPresenter extends BasePresenter<RecordContract.Callback2> implements RecordContract.Submit {
    /**
     * The same object as the inherited mModel, kept with its Fetch type for the calls below.
     */
    private RecordContract.Fetch model;

    public SettingsPresenter(RecordContract.Fetch model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void addRecord(Map<String, String> map, Context mContext) {
        // addRecord requests fetchRecordSummary, and its success reaches the view as onRecords.
        model.fetchRecordSummary(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                // A null view drops the reply; nothing is cached for a view attached later.
                if (getView() != null)
                    getView().onRecords(dataBean);
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null)
                    getView().onFail(e);
            }
        });
    }

    @Override
    public void updateRecord(Map<String, String> map, Context mContext) {
        // updateRecord requests fetchRecords, and its success reaches the view as onRecordSummary.
        model.fetchRecords(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null)
                    getView().onRecordSummary(dataBean);
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null)
                    getView().onFail(e);
            }
        });
    }

    @Override
    public void deleteRecord(Map<String, String> paramas, Context mContext) {
        // deleteRecord reports through onRecordDetail, and a failure through onFail.
        model.fetchRecordDetail(mContext, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null)
                    getView().onRecordDetail(dataBean);
            }

            @Override
            public void onFail(Throwable e) {
                // This is the same onFail(Throwable) that addRecord and updateRecord use, so the
                // view gets no marker of which request failed.
                if (getView() != null)
                    getView().onFail(e);
            }
        });
    }

    @Override
    public void onDetachView() {
        // Refresh is called on the model only after the inherited detach has run.
        super.onDetachView();

        model.refresh();
    }
}
