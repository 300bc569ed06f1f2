/*
 * Holds the user being displayed in a LiveData that several observers share. The first time the
 * LiveData gains an active observer while it is empty, it asks a BasePresenter to query the
 * current user. The UserView attached in the constructor stores that result only if no value was
 * set meanwhile. The presenter is detached in onCleared.
 */
package com.dralerex.drasalor.android.lib_common.view_model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;

/**
 * 当前显示的用户（本人或所选成员），同一页面内的各 Fragment 共享：谁查到新资料就 setValue，其余观察。
 * 有观察者而还没有值时，自己按当前帐户（成员 / 虚拟 / 主帐号）查一次。
 */
public class CurrentUserInfoViewModel extends ViewModel {

    private final BasePresenter<UserView> query = new BasePresenter<>();

    /**
     * onActive runs each time the number of active observers goes from 0 to 1. A query that failed
     * and left the value null is therefore tried again when an observer next becomes active.
     */
    private final MutableLiveData<BaseUserBean> userInfo = new MutableLiveData<BaseUserBean>() {
        @Override
        protected void onActive() {
            if (getValue() == null) {
                query.queryCurUserBean(AppUtils.getContext());
            }
        }
    };

    public CurrentUserInfoViewModel() {
        // Only onQueryCurUserBean does anything. Progress, other queries and both failure
        // callbacks are ignored, so a failure simply leaves the value null.
        query.onAttachView(new UserView() {
            @Override
            public void showProgress() {
            }

            @Override
            public void dismissProgress() {
            }

            @Override
            public void onQueryUserBean(BaseUserBean user) {
            }

            @Override
            public void onQueryCurUserBean(BaseUserBean user) {
                // A value set by an observer before the query returns wins, and the query's result
                // is dropped. setValue must run on the main thread, so this callback has to be
                // delivered there.
                if (userInfo.getValue() == null) {
                    userInfo.setValue(user);
                }
            }

            @Override
            public void onQueryUserAndUserMember(BaseUserBean bean) {
            }

            @Override
            public void onFail(Throwable throwable) {
            }

            @Override
            public void onFail(int status, String msg) {
            }
        });
    }

    /**
     * This getter and the two below return the same LiveData.
     */
    public MutableLiveData<BaseUserBean> getUserInfo() {
        return userInfo;
    }

    public MutableLiveData<BaseUserBean> getCurrentUser() {
        return userInfo;
    }

    public MutableLiveData<BaseUserBean> getCurrentUserInfo() {
        return userInfo;
    }

    @Override
    protected void onCleared() {
        query.onDetachView();
    }
}
