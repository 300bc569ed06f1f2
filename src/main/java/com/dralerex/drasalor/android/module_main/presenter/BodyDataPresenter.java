/*
 * Relays virtual-user actions from the view to the model and reports each outcome back. Each
 * public request method passes the parameter map unchanged to one model method. A failure's code
 * and message become a ServerException for the view's onFail, and a success DataBean goes to a
 * fixed view callback. Replies that find no view are dropped. Detaching runs the base step first,
 * then the model's refresh.
 */
package com.dralerex.drasalor.android.module_main.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_main.contract.VirtualUserContract;

import java.util.Map;

public class BodyDataPresenter extends BasePresenter<VirtualUserContract.VirtualUserView> implements VirtualUserContract.VirtualUserPresenter {

    /**
     * Typed model reference; the constructor stores the same object in the inherited mModel field
     * as well.
     */
    private VirtualUserContract.VirtualUserModel model;

    public BodyDataPresenter(VirtualUserContract.VirtualUserModel model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void loadVirtualUser(Map<String, String> params) {
        model.fetchUserDetail(params, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                // getView() is read when the reply arrives; if it is null, nothing happens and the
                // reply is lost, with no retry.
                if (getView() != null) {
                    // Code and message are kept together in one ServerException, so the view
                    // handles every failure here through one onFail.
                    getView().onFail(new ServerException(errCode, errMsg));
                }
            }

            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().onVirtualUserLoaded(data);
                }
            }
        });
    }

    @Override
    public void createUser(Map<String, String> params) {
        // Creation calls createVirtualUser, and a success reaches the view as
        // onVirtualUserUpdated.
        model.createVirtualUser(params, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(new ServerException(errCode, errMsg));
                }
            }

            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().onVirtualUserUpdated(data);
                }
            }
        });
    }

    @Override
    public void editUser(Map<String, String> params) {
        // An edit is sent through updateVirtualUser and its reply is delivered as
        // onVirtualUserDeleted.
        model.updateVirtualUser(params, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(new ServerException(errCode, errMsg));
                }
            }

            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().onVirtualUserDeleted(data);
                }
            }
        });
    }

    @Override
    public void removeUser(Map<String, String> params) {
        // removeUser asks the model's fetchUserList and reports success through
        // onVirtualUserCreated.
        model.fetchUserList(params, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(new ServerException(errCode, errMsg));
                }
            }

            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().onVirtualUserCreated(data);
                }
            }
        });
    }

    @Override
    public void getVirtualUser(Map<String, String> params) {
        // fetchVirtualUser results are handed to onUserListLoaded.
        model.fetchVirtualUser(params, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(new ServerException(errCode, errMsg));
                }
            }

            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().onUserListLoaded(data);
                }
            }
        });
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // The base detach runs before the model's refresh; replies arriving afterwards still pass
        // through the null-view checks.
        model.refresh();
    }

    @Override
    public void toggleUser(Map<String, String> params) {
        // toggleUser sends deleteVirtualUser and answers through onUserDetailLoaded.
        model.deleteVirtualUser(params, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(new ServerException(errCode, errMsg));
                }
            }

            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().onUserDetailLoaded(data);
                }
            }
        });
    }
}
