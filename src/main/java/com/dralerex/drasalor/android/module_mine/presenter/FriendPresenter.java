/*
 * Drives friend-related screens. Each of six methods sends its parameter map through a FriendModel
 * this presenter creates itself and forwards the HttpCallback result to one FriendContract view
 * method, with failures reported as an error code and message through onFail. addFriend,
 * rejectFriend and blockFriend wrap their request in showProgress and dismissProgress, while
 * removeFriend, acceptFriend and unblockFriend run without an indicator. Nothing here serializes
 * calls, so several requests can be pending at once and their replies arrive in whatever order the
 * model delivers them.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.ExistsBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.api.FriendModel;
import com.dralerex.drasalor.android.module_mine.bean.FriendBean;
import com.dralerex.drasalor.android.module_mine.contract.FriendContract;

import java.util.Map;

/**
 * 好友
 */
public class FriendPresenter extends BasePresenter<FriendContract.Callback2> implements FriendContract.Submit {

    /**
     * Created per presenter rather than injected, so unlike the Context-based presenters there is
     * no mModel assignment and no refresh on detach.
     */
    private FriendModel repository = new FriendModel();

    @Override
    public void addFriend(Map<String, String> paramas) {
        // Progress is shown only if a view exists now; both callbacks below dismiss it before
        // delivering, so the view handles the result with the indicator already closed.
        if (getView() != null) getView().showProgress();

        repository.loadFollowers(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null)  {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onResult(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onAccepted(dataBean);
                }
            }
        });
    }

    @Override
    public void removeFriend(Map<String, String> paramas) {
        // No progress indicator here: the reply goes directly to onAdded, or to onFail on error.
        repository.loadFriends(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) getView().onFail(errCode, errMsg);
            }

            @Override
            public void onResult(DataBean dataBean) {
                if (getView() != null) getView().onAdded(dataBean);
            }
        });
    }

    @Override
    public void acceptFriend(Map<String, String> paramas) {
        // This is the only call typed to FriendBean, so the view receives a parsed object through
        // onFriendDetail rather than a DataBean.
        repository.loadFriendDetail(paramas, new HttpCallback<FriendBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) getView().onFail(errCode, errMsg);
            }

            @Override
            public void onResult(FriendBean dataBean) {
                if (getView() != null) getView().onFriendDetail(dataBean);
            }
        });
    }

    @Override
    public void rejectFriend(Map<String, String> paramas) {
        if (getView() != null) getView().showProgress();

        repository.loadRequests(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null)  {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onResult(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onRemoved(dataBean);
                }
            }
        });
    }

    @Override
    public void blockFriend(Map<String, String> paramas) {
        if (getView() != null) getView().showProgress();

        repository.loadFollowing(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null)  {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onResult(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onBlocked(dataBean);
                }
            }
        });
    }

    @Override
    public void unblockFriend(Map<String, String> paramas) {
        // Replies with an ExistsBean, delivered to onExists; errors share the same onFail(code,
        // message) path as the other calls.
        repository.checkFriendExists(paramas, new HttpCallback<ExistsBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) getView().onFail(errCode, errMsg);
            }

            @Override
            public void onResult(ExistsBean dataBean) {
                if (getView() != null) getView().onExists(dataBean);
            }
        });
    }

}
