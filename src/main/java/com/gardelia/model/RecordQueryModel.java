/*
 * Queries run and walk records from the server for the run-record contract: paged lists,
 * date-based reads and deletes. Paths under runRecord/ concern runs and paths under walkRecord/
 * concern walks, so the path string shows which kind each method touches. Reads use GET and the
 * two deletes use POST, and every method passes the caller's map as parameters. Each inner
 * callback relays the result or error to the caller unchanged. The class holds no fields, so calls
 * are independent and can come in any order.
 */
package com.gardelia.model;

import com.norvonor.netexpand.request.GetRequest;
import com.norvonor.netexpand.request.PostRequest;
import com.gardelia.bean.RunRecordBean;
import com.gardelia.bean.WalkRecordBean;
import com.gardelia.contract.RunRecordContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class RecordQueryModel extends BaseModel implements RunRecordContract.RunRecordModel {

    /**
     * Fetches one page of run records. Any paging keys must already be in the map, since this
     * method adds none.
     */
    @Override
    public void loadRunRecords(Map<String, String> paramas, HttpCallback<RunRecordBean> callback) {
        HttpClient.request(new GetRequest("runRecord/getPage"))
                .params(paramas)
                .enqueue(new HttpCallback<RunRecordBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        // The code and message reach the caller exactly as HttpClient reported
                        // them. Nothing is retried or translated here.
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(RunRecordBean dataBean) {
                        // The same bean instance is handed on. It is not copied or checked for
                        // null.
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Reads run data for a date from runRecord/getByDate. The result comes back as a DataBean that
     * this class does not inspect.
     */
    @Override
    public void loadRunSummary(Map<String, String> paramas, HttpCallback<DataBean> callback) {
        HttpClient.request(new GetRequest("runRecord/getByDate"))
                .params(paramas)
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * POSTs the map to runRecord/delete. It is paired with updateRunFlag, which posts to
     * walkRecord/delete, and the FlagBean outcome is relayed as is.
     */
    @Override
    public void saveRunFlag(Map<String, String> paramas, HttpCallback<FlagBean> callback) {
        HttpClient.request(new PostRequest("runRecord/delete"))
                .params(paramas)
                .enqueue(new HttpCallback<FlagBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(FlagBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Fetches one page of walk records from walkRecord/getPage, the walk counterpart of
     * loadRunRecords. Paging keys again come only from the map.
     */
    @Override
    public void loadWalkRecords(Map<String, String> paramas, HttpCallback<WalkRecordBean> callback) {
        HttpClient.request(new GetRequest("walkRecord/getPage"))
                .params(paramas)
                .enqueue(new HttpCallback<WalkRecordBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(WalkRecordBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Requests walkRecord/getDate. The run-side counterpart is loadRunStatistic, which requests
     * runRecord/getDate.
     */
    @Override
    public void loadRunData(Map<String, String> paramas, HttpCallback<DataBean> callback) {
        HttpClient.request(new GetRequest("walkRecord/getDate"))
                .params(paramas)
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Requests walkRecord/getByDate, paired with loadRunSummary's runRecord/getByDate. The
     * DataBean result is relayed without inspection.
     */
    @Override
    public void loadRunDetail(Map<String, String> paramas, HttpCallback<DataBean> callback) {
        HttpClient.request(new GetRequest("walkRecord/getByDate"))
                .params(paramas)
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Requests runRecord/getDate with the map as query parameters.
     */
    @Override
    public void loadRunStatistic(Map<String, String> paramas, HttpCallback<DataBean> callback) {
        HttpClient.request(new GetRequest("runRecord/getDate"))
                .params(paramas)
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * POSTs the map to walkRecord/delete. The FlagBean result or error goes to the caller's
     * callback, which must be non-null.
     */
    @Override
    public void updateRunFlag(Map<String, String> paramas, HttpCallback<FlagBean> callback) {
        HttpClient.request(new PostRequest("walkRecord/delete"))
                .params(paramas)
                .enqueue(new HttpCallback<FlagBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(FlagBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
