/*
 * Six favorite operations each forward the parameter map to one EvaluaApi call and hand the
 * resulting DataBean to a view method. Five use HttpCallback, whose failures arrive as a code and
 * message and go to onFail(int, String). moveFavorite uses HttpManager.ResultCallback with a
 * Context and reports a Throwable to onFail(Throwable). Four of the HttpCallback methods wrap the
 * request in showProgress and dismissProgress, while createFavoriteGroup and moveFavorite show
 * none.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.api.EvaluaApi;
import com.dralerex.drasalor.android.module_mine.contract.FavoriteContract;

import java.util.Map;

public class MinePresenter extends BasePresenter<FavoriteContract.Callback2> implements FavoriteContract.Submit {

    /**
     * Built in the constructor rather than injected, and kept only in this field, not in mModel;
     * the class has no onDetachView override, so nothing is refreshed on detach.
     */
    private EvaluaApi model;

    public MinePresenter() {
        model = new EvaluaApi();
    }

    /**
     * Calls loadFavoriteItems and reports success through onFavoriteMoved.
     */
    @Override
    public void addFavorite(Map<String, String> paramas) {
        if (getView() != null) {
            getView().showProgress();
        }

        model.loadFavoriteItems(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int code, String message) {
                if (getView() != null) {
                    // dismissProgress runs before onFail, so the indicator is gone by the time the
                    // view reacts to the error.
                    getView().dismissProgress();
                    getView().onFail(code, message);
                }
            }

            @Override
            public void onSuccess(DataBean bean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFavoriteMoved(bean);
                }
            }
        });
    }

    /**
     * Calls loadFavoriteStatus; success goes to onGroupRenamed.
     */
    @Override
    public void removeFavorite(Map<String, String> paramas) {
        if (getView() != null) {
            getView().showProgress();
        }

        model.loadFavoriteStatus(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int code, String message) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(code, message);
                }
            }

            @Override
            public void onSuccess(DataBean bean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onGroupRenamed(bean);
                }
            }
        });
    }

    /**
     * No progress is shown here; loadFavorites success goes to onGroupCreated and errors to
     * onFail(int, String).
     */
    @Override
    public void createFavoriteGroup(Map<String, String> paramas) {
        model.loadFavorites(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int code, String message) {
                if (getView() != null) {
                    getView().onFail(code, message);
                }
            }

            @Override
            public void onSuccess(DataBean bean) {
                if (getView() != null) {
                    getView().onGroupCreated(bean);
                }
            }
        });

    }

    /**
     * The only method that takes a Context, because fetchFavoriteCount reports through a
     * ResultCallback; success goes to onFavoriteAdded.
     */
    @Override
    public void moveFavorite(Map<String, String> paramas, Context context) {
        model.fetchFavoriteCount(context, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean bean) {
                if (getView() != null) {
                    getView().onFavoriteAdded(bean);
                }
            }

            @Override
            public void onFail(Throwable message) {
                if (getView() != null) {
                    getView().onFail(message);
                }
            }
        });
    }

    /**
     * Calls loadFavoriteGroups; success goes to onGroupDeleted.
     */
    @Override
    public void renameFavoriteGroup(Map<String, String> paramas) {
        if (getView() != null) {
            getView().showProgress();
        }

        model.loadFavoriteGroups(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int code, String message) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(code, message);
                }
            }

            @Override
            public void onSuccess(DataBean bean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onGroupDeleted(bean);
                }
            }
        });
    }

    /**
     * Calls loadFavoriteDetail; success goes to onFavoriteRemoved.
     */
    @Override
    public void deleteFavoriteGroup(Map<String, String> paramas) {
        if (getView() != null) {
            getView().showProgress();
        }

        model.loadFavoriteDetail(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int code, String message) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(code, message);
                }
            }

            @Override
            public void onSuccess(DataBean bean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFavoriteRemoved(bean);
                }
            }
        });

    }
}
