/*
 * Drives a FlagUpdateContract.View2 screen from a SelectedFoodRepository, with one method that
 * fetches a FlagBean and one that fetches a DataBean. Both show progress first and hand the
 * request map to the model. On the reply, progress is dismissed and either the error code and
 * message go to onFail or the result goes to the view. getView() is checked for null before every
 * view call.
 */
package com.lanrevio.presenter;

import com.lanrevio.contract.FlagUpdateContract;
import com.lanrevio.model.SelectedFoodRepository;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class DietCheckPresenter extends BasePresenter<FlagUpdateContract.View2>
        implements FlagUpdateContract.Presenter{
    private SelectedFoodRepository model = new SelectedFoodRepository();

    @Override
    public void submitFlag(Map<String, String> paramas) {
        if(getView() != null) {
            getView().showProgress();
         }
        // The flag request is typed HttpCallback<FlagBean>, so its success handler receives a
        // FlagBean rather than the DataBean used by submitData.
        model.loadFlag(paramas, new HttpCallback<FlagBean>(){
            @Override
            public void onError(int errCode, String errMsg){
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }
            @Override
            public void onSuccess(FlagBean topSummary) {
                if(getView() != null) {
                    // Here the flag is shown before the progress indicator is dismissed, while
                    // submitData dismisses first.
                    getView().showFlag(topSummary);
                    getView().dismissProgress();
                }
            }
        });
    }

    @Override
    public void submitData(Map<String, String> paramas) {
        if(getView() != null) {
            getView().showProgress();
        }
        model.loadData(paramas, new HttpCallback<DataBean>(){
            @Override
            public void onError(int errCode, String errMsg){
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }
            @Override
            public void onSuccess(DataBean data) {
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().showData(data);
                }
            }
        });
    }
}
