/*
 * Backs a MainPageContract view by forwarding five main-page requests to a MainPageContract.Model
 * and sending each reply to one view method. Two callback styles are mixed. submitMainPageStatus,
 * submitNickName and submitMainPage use HttpCallback with an error code and message, while
 * submitMainPageData and submitMainPageExtras need a Context and use HttpManager.ResultCallback
 * with a Throwable. Only submitMainPageStatus shows and dismisses progress, and detaching the view
 * also refreshes the model.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.CheckNickNameBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.MainPageBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.contract.MainPageContract;

import java.util.Map;

public class UserInfoPresenter extends BasePresenter<MainPageContract.View2> implements MainPageContract.Presenter {
    private MainPageContract.Model model;

    /**
     * The model goes both into the typed field used here and into BasePresenter's mModel.
     */
    public UserInfoPresenter(MainPageContract.Model model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void submitMainPageStatus(Map<String, String> map) {
        if (getView() != null) {
            getView().showProgress();
        }
        // submitMainPageStatus calls fetchMainPageData and answers with showMainPageData, while
        // submitMainPageData below calls fetchMainPageStatus and answers with showMainPageStatus;
        // keep both pairings in mind when tracing a request.
        model.fetchMainPageData(map, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onResult(DataBean data) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showMainPageData(data);
                }
            }
        });
    }

    @Override
    public void submitMainPageData(Map<String, String> map, Context mContext) {
        model.fetchMainPageStatus(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showMainPageStatus(data);
                }
            }

            // onFail here takes a Throwable, an overload separate from the onFail(int, String)
            // used by the HttpCallback-based methods.
            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null) {
                    getView().onFail(throwable);
                }

            }
        });
    }

    @Override
    public void submitMainPageExtras(Map<String, String> map, Context mContext) {
        model.fetchMainPageExtras(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showMainPageExtras(data);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null) {
                    getView().onFail(throwable);
                }
            }
        });
    }

    /**
     * 昵称检查
     */
    @Override
    public void submitNickName(Map<String, String> map) {
        // The reply is typed as CheckNickNameBean and passed whole to showNickNameCheck; no
        // progress is shown for this check.
        model.checkNickName(map, new HttpCallback<CheckNickNameBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onResult(CheckNickNameBean dataBean) {
                if (getView() != null) {
                    getView().showNickNameCheck(dataBean);
                }
            }
        });
    }

    @Override
    public void submitMainPage(Map<String, String> map) {
        // This is the only request typed to MainPageBean; its errors reach the view as a code and
        // message.
        model.fetchMainPage(map, new HttpCallback<MainPageBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onResult(MainPageBean dataBean) {
                if (getView() != null) {
                    getView().showMainPage(dataBean);
                }
            }
        });
    }

    @Override
    public void onDetachView() {
        // Super is called first so the base detach completes before the model is refreshed.
        super.onDetachView();
        model.refresh();
    }
}
