/*
 * Syncs diet records for a DietRecordSyncContract.View2 screen through a DietRecordRepository.
 * submitRecord and submitRecordList show progress, pass the request map to loadRecord or
 * loadRecordList, and deliver a DietRecordBean to showRecord or showRecordList. submitUpdate asks
 * loadUpdateState for a NeedUpdateDietRecord and delivers it to showUpdateState. On any error the
 * view's progress indicator is dismissed and onFail receives the error code and message. getView()
 * is checked for null before each view call.
 */
package com.lanrevio.presenter;

import com.lanrevio.bean.DietRecordBean;
import com.lanrevio.contract.DietRecordSyncContract;
import com.lanrevio.model.DietRecordRepository;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.NeedUpdateDietRecord;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class DietRecordListPresenter extends BasePresenter<DietRecordSyncContract.View2>
        implements DietRecordSyncContract.Presenter{
    /**
     * One repository instance serves all three requests. The result types differ per method, so
     * each callback is typed to match its load call.
     */
    private DietRecordRepository model = new DietRecordRepository();

    @Override
    public void submitRecord(Map<String, String> paramas) {
        if(getView() != null) {
            getView().showProgress();
            }
        model.loadRecord(paramas, new HttpCallback<DietRecordBean>(){
            @Override
            public void onError(int errCode, String errMsg){
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }
            @Override
            public void onSuccess(DietRecordBean dataBean) {
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().showRecord(dataBean);
                }
            }
        });
        }

    @Override
    public void submitRecordList(Map<String, String> paramas) {
        if(getView() != null) {
            getView().showProgress();
        }
        // Uses the same DietRecordBean result type as submitRecord; only the model call and the
        // view method differ.
        model.loadRecordList(paramas, new HttpCallback<DietRecordBean>(){
            @Override
            public void onError(int errCode, String errMsg){
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }
            @Override
            public void onSuccess(DietRecordBean dataBean) {
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().showRecordList(dataBean);
                }
            }
        });
    }

    @Override
    public void submitUpdate(Map<String, String> paramas) {
        // Unlike the other two methods, this one does not call showProgress before sending the
        // request.
        model.loadUpdateState(paramas, new HttpCallback<NeedUpdateDietRecord>(){
            @Override
            public void onError(int errCode, String errMsg){
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }
            @Override
            public void onSuccess(NeedUpdateDietRecord dataBean) {
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().showUpdateState(dataBean);
                }
            }
        });
    }
}
