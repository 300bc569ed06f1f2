/*
 * Relays six skip-session requests to a SkipContract.SkipView model and sends each asynchronous
 * result back to the attached view. Each session method passes the caller's map and context to one
 * model method along with an anonymous ResultCallback. Success goes to a view method chosen for
 * that request, and failure always goes to the view's onFail. Each callback reads getView() when
 * the result arrives, so results that land after detaching are dropped.
 */
package com.sl.module_bleskip.presenter;

import android.content.Context;

import com.sl.module_bleskip.contract.SkipContract;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;

import java.util.Map;

/**
 * ClassName: SkipPresenterImpl
 */
public class SkipPresenterImpl extends BasePresenter<SkipContract.SkipDataListener> implements SkipContract.SkipPresenter {

    private SkipContract.SkipView model;

    /**
     * Stores the model twice: in this typed field for the session calls below, and in the
     * inherited mModel for the base class.
     */
    public SkipPresenterImpl(SkipContract.SkipView model){
        this.model = model;
        this.mModel = model;
    }


    /**
     * Sends the map unchanged through model.uploadSkipData and reports success with
     * onSkipStateChanged.
     */
    @Override
    public void startSkipSession(Map<String, String> map, Context mContext) {
        model.uploadSkipData(mContext,map, new ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean registerOrLoginBean) {
                // getView() is read again inside the callback instead of being captured, because
                // the result can arrive after onDetachView; a null view means the result is
                // silently dropped.
                if(getView() != null){
                    getView().onSkipStateChanged(registerOrLoginBean);
                }

            }

            @Override
            public void onFail(Throwable throwable) {
                if(getView() != null){
                    getView().onFail(throwable);
                }
            }
        });
    }

    /**
     * Sends the map through model.saveSkipData and reports success with onSkipDataLoaded.
     */
    @Override
    public void stopSkipSession(Map<String, String> map, Context mContext) {
        model.saveSkipData(mContext,map, new ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean registerOrLoginBean) {
                if(getView() != null){
                    getView().onSkipDataLoaded(registerOrLoginBean);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                if(getView() != null){
                    getView().onFail(throwable);
                }
            }
        });
    }

    /**
     * Sends the map through model.loadSkipData and reports success with onSkipDataUploaded.
     */
    @Override
    public void pauseSkipSession(Map<String, String> map, Context mContext) {
        model.loadSkipData(mContext,map, new ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean registerOrLoginBean) {
                if(getView() != null){
                    getView().onSkipDataUploaded(registerOrLoginBean);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                if(getView() != null){
                    getView().onFail(throwable);
                }
            }
        });
    }

    @Override
    public void onDetachView() {
        // super.onDetachView() runs first, so getView() already returns null for any callback that
        // arrives while onDestroy() runs.
        super.onDetachView();
        model.onDestroy();
    }

    /**
     * Sends the map through model.queryHeartRate and reports success with onSkipDataReceived.
     */
    @Override
    public void resetSkipSession(Map<String, String> map, Context mContext) {
        model.queryHeartRate(mContext,map, new ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean registerOrLoginBean) {
                if(getView() != null){
                    getView().onSkipDataReceived(registerOrLoginBean);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                if(getView() != null){
                    getView().onFail(throwable);
                }
            }
        });
    }

    /**
     * Sends the map through model.syncSkipData and reports success with onSkipDataSynced.
     */
    @Override
    public void resumeSkipSession(Map<String, String> map, Context mContext) {
        model.syncSkipData(mContext,map, new ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean registerOrLoginBean) {
                if(getView() != null){
                    getView().onSkipDataSynced(registerOrLoginBean);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                if(getView() != null){
                    getView().onFail(throwable);
                }
            }
        });
    }

    /**
     * Sends the map through model.fetchSkipDetail and reports success with onSkipDataSaved.
     */
    @Override
    public void finishSkipSession(Map<String, String> map, Context mContext) {
        model.fetchSkipDetail(mContext,map, new ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean registerOrLoginBean) {
                if(getView() != null){
                    getView().onSkipDataSaved(registerOrLoginBean);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                if(getView() != null){
                    getView().onFail(throwable);
                }
            }
        });
    }
}
