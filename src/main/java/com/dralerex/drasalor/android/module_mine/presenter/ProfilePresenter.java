/*
 * Handles follow-list actions for a FollowContract view using a FriendMessageModel it creates
 * itself. Each of its six methods follows the same sequence: show progress if a view is present,
 * send the parameter map to one repository loader, then in either callback dismiss progress and
 * pass the DataBean to a method-specific view callback or pass the error code and message to
 * onFail. The methods share only the repository, so several requests can be in flight at once,
 * each with its own showProgress and dismissProgress pair.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.api.FriendMessageModel;
import com.dralerex.drasalor.android.module_mine.contract.FollowContract;

import java.util.Map;

public class ProfilePresenter extends BasePresenter<FollowContract.Callback2> implements FollowContract.Submit {
    /**
     * Built here rather than passed in; there is no mModel assignment and no onDetachView
     * override, so nothing on the model is reset when the view goes away.
     */
    private FriendMessageModel repository = new FriendMessageModel();

    @Override
    public void follow(Map<String, String> paramas) {
        // showProgress and the later dismissProgress are each guarded separately, so a view that
        // is present for only one of the two calls sees just that half of the pair.
        if (getView() != null) getView().showProgress();

        repository.loadFollows(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // dismissProgress comes before onFail, so the error is shown with the indicator
                // already hidden.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onResult(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onCancelled(dataBean);
                }
            }
        });
    }

    @Override
    public void unfollow(Map<String, String> paramas) {
        if (getView() != null) getView().showProgress();

        repository.loadBlocked(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onResult(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onMuted(dataBean);
                }
            }
        });
    }

    @Override
    public void cancelFollow(Map<String, String> paramas) {
        if (getView() != null) getView().showProgress();

        repository.loadFans(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onResult(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onUnfollowed(dataBean);
                }
            }
        });
    }

    @Override
    public void muteFollow(Map<String, String> paramas) {
        if (getView() != null) getView().showProgress();

        // As in the other five methods, the view callback is fixed per method, so the view tells
        // outcomes apart by which callback fires, not by inspecting the DataBean.
        repository.loadMutual(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onResult(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFollowed(dataBean);
                }
            }
        });
    }

    @Override
    public void unmuteFollow(Map<String, String> paramas) {
        if (getView() != null) getView().showProgress();

        repository.loadRecent(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onResult(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onUnmuted(dataBean);
                }
            }
        });
    }

    @Override
    public void restoreFollow(Map<String, String> paramas) {
        if (getView() != null) getView().showProgress();

        // Same shape as the methods above; a new action added here needs its own view callback in
        // FollowContract.Callback2 to keep its results apart.
        repository.loadSuggested(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onResult(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onRestored(dataBean);
                }
            }
        });
    }

}
