/*
 * Works out which account is current (the primary account, a family member or a virtual family)
 * and hands it to the attached view as a BaseUserBean. Each public query reads the active ids from
 * UserSession and looks the profile up in the local database on a background thread. It then
 * delivers the result on the Android main thread to one of the view's callbacks. When the local
 * row is missing, the query hands off to getUserData (rebuild from preferences) or
 * getUserMemberData (fetch from the server), which then report to the view themselves.
 * onAttachView must come first, because the three public queries return at once without a view;
 * onDetachView disposes the stored subscription, cancels requests tagged by mModel and drops the
 * view.
 */
package com.dralerex.drasalor.android.lib_common.base;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.bean.BaseBean;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.bean.VirtualListBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.norvonor.netexpand.request.GetRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Subclasses bind a view of type V, and every result and error goes through V's callbacks
 * (onQueryCurUserBean, onQueryUserBean, onQueryUserAndUserMember, onFail). Each call is guarded by
 * a null check, because the view may be detached before an asynchronous result arrives.
 */
public class BasePresenter<V extends UserView> {

    protected static final String TAG = "BasePresenter";
    /**
     * Set by onAttachView and cleared by onDetachView; while it is null, every observer and
     * callback drops its result.
     */
    private V mView;
    /**
     * Only its toString() is used here, as the tag under which HttpClientManager cancels requests
     * on detach; when it is null the cancel is skipped.
     */
    protected Refreshable mModel;
    private String modelString;
    /**
     * Holds the subscription of whichever Rx query subscribed last; each onSubscribe overwrites
     * it, so onDetachView disposes only the most recent one.
     */
    protected Disposable queryUserDataDisposable;
    /**
     * Guards queryCurUserBean and queryUserAndUserMemberBean against overlapping runs. It is set
     * at the call site, before the query is subscribed. It is cleared in the observers'
     * onNext and onError, in onError's non-empty path and in getUserMemberData's callbacks.
     */
    public boolean isQueryCurUser = false;


    /**
     * Rebuilds the primary account from the "userInfo" preferences. One bean goes to the view and
     * one is stored in userDao. isPrimary selects onQueryCurUserBean over onQueryUserBean, and
     * userAndMember selects onQueryUserAndUserMember over both.
     */
    protected void getUserData(int userId, boolean isPrimary, boolean userAndMember) {
        // The emitter runs on an io thread (subscribeOn), so the preference reads and the database
        // insert stay off the main thread; results come back on the main thread (observeOn).
        Observable.create(new ObservableOnSubscribe<BaseUserBean>() {
            @Override
            public void subscribe(ObservableEmitter<BaseUserBean> e) throws Exception {
                SpUtils spHelper = new SpUtils(AppUtils.getContext(), "userInfo");
                //检查本地数据是否异常
                if (EmptyUtils.isEmptyString(spHelper.getString("nickName"))) {
                    e.onError(new ServerException(5999, "查询主帐号数据库帐号异常"));
                } else {
                    // Two beans come from the same preferences: a BaseUserBean for the view, typed
                    // as primary with currentId equal to userId, and a UserBean as the database
                    // row. Storing the row means the next userDao queryAll finds it and skips this
                    // fallback.
                    BaseUserBean userBean = new BaseUserBean();
                    userBean.setUserId(userId);
                    userBean.setCurrentId(Long.valueOf(userId));
                    userBean.setUserType(UserType.TYPE_ACCOUNT_PRIMARY);
                    userBean.setNickName(spHelper.getString("nickName"));
                    userBean.setMobilePhone(spHelper.getString("mobilePhone"));
                    userBean.setBirthday(spHelper.getInt("birthday"));
                    userBean.setGender(spHelper.getInt("gender"));
                    userBean.setHeadImg(spHelper.getString("headImg"));
                    userBean.setHeadImgSmall(spHelper.getString("headImgSmall"));
                    userBean.setHeight(spHelper.getInt("height"));

                    UserBean userBean01 = new UserBean();
                    userBean01.setUserId(Long.valueOf(userId));
                    userBean01.setNickName(spHelper.getString("nickName"));
                    userBean01.setMobilePhone(spHelper.getString("mobilePhone"));
                    userBean01.setBirthday(spHelper.getInt("birthday"));
                    userBean01.setGender(spHelper.getInt("gender"));
                    userBean01.setHeadImg(spHelper.getString("headImg"));
                    userBean01.setHeadImgSmall(spHelper.getString("headImgSmall"));
                    userBean01.setHeight(spHelper.getInt("height"));
                    // The insert happens before onNext, so the row already exists when the view
                    // hears of the user and issues its next query.
                    DaoDataBase.getInstance(AppUtils.getContext()).userDao().insert(userBean01);
                    e.onNext(userBean);
                }
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseUserBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        queryUserDataDisposable = d;
                    }

                    @Override
                    public void onNext(BaseUserBean baseUserBean) {
                        // Clears the guard that the calling query set, since that query returned
                        // from its own stream after handing off here.
                        isQueryCurUser = false;
                        if (mView != null) {
                            // userAndMember wins over isPrimary. For example,
                            // queryUserAndUserMemberBean passes (true, true) and gets
                            // onQueryUserAndUserMember, queryCurUserBean passes (true, false) and
                            // gets onQueryCurUserBean, and queryUserBean passes (false, false) and
                            // gets onQueryUserBean.
                            if (userAndMember) {
                                mView.onQueryUserAndUserMember(baseUserBean);
                            } else if (isPrimary) {
                                mView.onQueryCurUserBean(baseUserBean);
                            } else {
                                mView.onQueryUserBean(baseUserBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed rebuild also releases the guard, so a later query can try
                        // again.
                        isQueryCurUser = false;
                        if (mView != null) {
                            mView.onFail(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Fetches the user's members from the server and replaces the local member table with them. It
     * then reports memberId's entry as the current user through onQueryCurUserBean, or through
     * onQueryUserAndUserMember when userAndMember is set.
     */
    protected void getUserMemberData(final int userId, final Long memberId, final boolean userAndMember) {
        // The request goes to InitHelper.baseUrl with userId as a parameter; it is not tracked by
        // queryUserDataDisposable, so disposing on detach does not stop it.
        HttpClient.create(new GetRequest("userMember/getByUserId").baseUrl(InitHelper.baseUrl))
                .addParam("userId", String.valueOf(userId))
                .execute(new HttpCallback<BaseBean<DataBean>>() {
                    @Override
                    public void onFailure(final int errCode, final String errMsg) {
                        // A transport failure is reported through the code-and-message form of
                        // onFail, not the Throwable form.
                        isQueryCurUser = false;
                        if (mView != null) {
                            mView.onFail(errCode, errMsg);
                        }
                    }

                    @Override
                    public void onSuccess(BaseBean<DataBean> bean) {
                        isQueryCurUser = false;
                        // Only status 1000 takes the success path; any other status becomes a
                        // ServerException carrying the server's status and statusInfo.
                        if (bean.getStatus() == 1000) {
                            // If the data is null, the member table is left untouched and the view
                            // gets no callback.
                            if (bean.getData() != null) {
                                List<UserMemberBean> list = bean.getData().getUserMemberList();
                                // deleteAll runs even when the returned list is empty, so an empty
                                // server list leaves the local member table empty rather than
                                // keeping old rows.
                                DaoDataBase.getInstance(AppUtils.getContext()).userMemberDao().deleteAll();
                                if (!EmptyUtils.isEmptyList(list)) {
                                    for (UserMemberBean memberBean : list) {
                                        DaoDataBase.getInstance(AppUtils.getContext()).userMemberDao().insert(memberBean);
                                    }
                                }

                                // memberId is looked up again in the table just written. If the
                                // server no longer lists that member, userMemberBean is null and
                                // nothing is reported to the view.
                                UserMemberBean userMemberBean = DaoDataBase.getInstance(AppUtils.getContext()).userMemberDao().queryById(memberId);
                                BaseUserBean userBean = new BaseUserBean();
                                userBean.setUserId(userId);
                                if (userMemberBean != null) {
                                    userBean.setCurrentId(memberId);
                                    userBean.setUserType(UserType.TYPE_ACCOUNT_MEMBER);
                                    userBean.setNickName(userMemberBean.getNickName());
                                    userBean.setBirthday(userMemberBean.getBirthday());
                                    userBean.setGender(userMemberBean.getGender());
                                    userBean.setHeadImg(userMemberBean.getHeadImg());
                                    userBean.setHeadImgSmall(userMemberBean.getHeadImgSmall());
                                    userBean.setHeight(userMemberBean.getHeight());
                                    if (mView != null) {
                                        // userAndMember picks onQueryUserAndUserMember; otherwise
                                        // the member is reported as the current user.
                                        if (userAndMember) {
                                            mView.onQueryUserAndUserMember(userBean);
                                        } else {
                                            mView.onQueryCurUserBean(userBean);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (mView != null) {
                                mView.onFail(new ServerException(bean.getStatus(), bean.getStatusInfo()));
                            }
                        }
                    }
                });
    }

    //绑定生命周期
    public void onAttachView(V view) {
        // Must be called before any query. The view's and presenter's class names are logged so
        // each attach can be matched with its detach.
        this.mView = view;
        LogUtils.d(TAG, view.getClass().getSimpleName() + " " + this.getClass().getSimpleName() + " onAttachView");
    }

    //断绑定
    public void onDetachView() {
        // Disposing stops delivery of a pending Rx result to the observers. Nulling the field lets
        // a second detach skip this block.
        if (queryUserDataDisposable != null) {
            if (!queryUserDataDisposable.isDisposed()) {
                queryUserDataDisposable.dispose();
            }
            queryUserDataDisposable = null;
        }
        if (mModel != null) {
            // Cancels requests that were filed under mModel's string form.
            HttpClientManager.getInstance().cancel(mModel.toString());
        }
        if (mView != null) {
            // The progress dialog is dismissed while the view reference is still held; after this
            // the view is dropped.
            this.mView.dismissProgress();   //关闭加载框
            LogUtils.d(TAG, this.mView.getClass().getSimpleName() + " " + this.getClass().getSimpleName() + " onDetachView");
            this.mView = null;
        }
    }

    /**
     * Returns null while detached; the public queries use this as their entry gate.
     */
    public V getView() {
        return mView;
    }

    /**
     * Shared empty-result check for the emitters. When the list is empty it reports code 5999 to
     * CrashReport, fails the stream and returns true, so the caller must return without emitting.
     * Otherwise it clears isQueryCurUser and returns false so the caller carries on. The catch
     * blocks pass null for the list.
     */
    protected boolean onError(ObservableEmitter<BaseUserBean> e, List userBeanList) {
        if (EmptyUtils.isEmptyList(userBeanList)) {
            CrashReport.postCatchedException(new ServerException(5999, "查询数据库帐号异常"));
            e.onError(new ServerException(5999, "查询数据库帐号异常"));
            e.onComplete();
            return true;
        }
        isQueryCurUser = false;
        return false;
    }

    /**
     * 查询当前帐户
     */
    public synchronized void queryCurUserBean(final Context context) {
        // Returns without work when no view is bound or a query is already running. Because the
        // method is synchronized, the check and the set on the next line happen as one step among
        // concurrent calls to this method.
        if (getView() == null || isQueryCurUser) {
            return;
        }
        isQueryCurUser = true;
        Observable.create(new ObservableOnSubscribe<BaseUserBean>() {
            @Override
            public void subscribe(ObservableEmitter<BaseUserBean> e) throws Exception {
                // Session state picks the branch in order: a non-empty virtualId wins, then
                // memberId, then the primary account. For example, with both virtualId and
                // memberId set, the virtual branch runs.
                int userId = UserSession.getInstance().loadUserId(context);
                Long memberId = UserSession.getInstance().getMemberId();
                Long virtualId = UserSession.getInstance().getVirtualId();

                String name = "";
                BaseUserBean userBean = new BaseUserBean();
                userBean.setUserId(userId);
                try {
                    if (!EmptyUtils.isEmptyLong(virtualId)) {  // 切换到虚拟家庭了
                        // The virtual branch takes the first row of the virtual list table instead
                        // of a row matched by id, and reports virtualId as currentId.
                        List<VirtualListBean> ul01 = DaoDataBase.getInstance(AppUtils.getContext()).virtualListDao().queryAll();
                        // A true result means the stream has already failed and completed, so the
                        // method must not go on to read the list.
                        if (onError(e, ul01)) {
                            return;
                        }
                        VirtualListBean userBean01 = ul01.get(0);
                        if (userBean01 != null) {
                            name = userBean01.getNickName();
                            userBean.setCurrentId(virtualId);
                            userBean.setUserType(UserType.TYPE_ACCOUNT_VIRTUAL);
                            userBean.setNickName(name);
                            userBean.setBirthday(userBean01.getBirthday());
                            userBean.setGender(userBean01.getGender());
                            userBean.setHeadImg(userBean01.getHeadImg());
                            userBean.setHeadImgSmall(userBean01.getHeadImgSmall());
                            userBean.setHeight(userBean01.getHeight());
                            e.onNext(userBean);
                        }
                    } else if (!EmptyUtils.isEmptyLong(memberId)) {  // 切换到子帐号了
                        UserMemberBean ul01 = DaoDataBase.getInstance(AppUtils.getContext()).userMemberDao().queryById(memberId);
                        // A member row counts as missing when it is absent or its memberId is null
                        // or 0 or less. The server fetch then takes over with userAndMember false,
                        // so the view is answered through onQueryCurUserBean or onFail, and this
                        // stream returns without emitting.
                        if (ul01 == null || ul01.getMemberId() == null || ul01.getMemberId() <= 0) {
                            LogUtils.d(TAG, "查成员数据为空");
                            getUserMemberData(userId, memberId, false);
                            return;
                        }
                        userBean.setCurrentId(memberId);
                        userBean.setUserType(UserType.TYPE_ACCOUNT_MEMBER);
                        userBean.setNickName(ul01.getNickName());
                        userBean.setBirthday(ul01.getBirthday());
                        userBean.setGender(ul01.getGender());
                        userBean.setHeadImg(ul01.getHeadImg());
                        userBean.setHeadImgSmall(ul01.getHeadImgSmall());
                        userBean.setHeight(ul01.getHeight());
                        e.onNext(userBean);
                    } else {  //  原帐号
                        // The primary branch uses the first row of userDao. An empty table falls
                        // back to rebuilding from preferences with isPrimary true, which again
                        // answers through onQueryCurUserBean.
                        List<UserBean> userBeanList = DaoDataBase.getInstance(AppUtils.getContext()).userDao().queryAll();
                        if (EmptyUtils.isEmptyList(userBeanList)) {
                            LogUtils.d(TAG, "查主帐号数据为空");
                            getUserData(userId, true, false);
                            return;
                        }
                        UserBean ub = userBeanList.get(0);
                        if (ub != null) {
                            userBean.setCurrentId(Long.valueOf(userId));
                            userBean.setUserType(UserType.TYPE_ACCOUNT_PRIMARY);
                            userBean.setNickName(ub.getNickName());
                            userBean.setMobilePhone(ub.getMobilePhone());
                            userBean.setBirthday(ub.getBirthday());
                            userBean.setGender(ub.getGender());
                            userBean.setHeadImg(ub.getHeadImg());
                            userBean.setHeadImgSmall(ub.getHeadImgSmall());
                            userBean.setHeight(ub.getHeight());
                            // Writes the database height back into the "userInfo" preferences, so
                            // the file that getUserData rebuilds from keeps that field in step.
                            new SpUtils(AppUtils.getContext(), "userInfo").put("height", ub.getHeight());
                            e.onNext(userBean);
                        }
                    }
                    e.onComplete();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    CrashReport.postCatchedException(exception);
                    onError(e, null);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseUserBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        queryUserDataDisposable = d;
                    }

                    @Override
                    public void onNext(BaseUserBean baseUserBean) {
                        // Clears the guard on the main thread, which lets the next
                        // queryCurUserBean through.
                        isQueryCurUser = false;
                        if (mView != null) {
                            mView.onQueryCurUserBean(baseUserBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isQueryCurUser = false;
                        if (mView != null) {
                            mView.onFail(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 查询当前帐户
     */
    public void queryUserAndUserMemberBean(final Context context) {
        // Uses the same guard flag as queryCurUserBean, so a query running in either method blocks
        // the other; unlike that method, this one is not synchronized.
        if (getView() == null || isQueryCurUser) {
            return;
        }
        isQueryCurUser = true;
        Observable.create(new ObservableOnSubscribe<BaseUserBean>() {
            @Override
            public void subscribe(ObservableEmitter<BaseUserBean> e) throws Exception {
                // virtualId is not read here, so only the member and primary branches exist, and
                // every result goes to onQueryUserAndUserMember.
                int userId = UserSession.getInstance().loadUserId(context);
                Long memberId = UserSession.getInstance().getMemberId();

                BaseUserBean userBean = new BaseUserBean();
                userBean.setUserId(userId);
                try {

                    if (!EmptyUtils.isEmptyLong(memberId)) {  // 切换到子帐号了
                        UserMemberBean ul01 = DaoDataBase.getInstance(AppUtils.getContext()).userMemberDao().queryById(memberId);
                        if (ul01 == null || ul01.getMemberId() == null || ul01.getMemberId() <= 0) {
                            LogUtils.d(TAG, "查成员数据为空");
                            // Both fallbacks in this method report through onQueryUserAndUserMember
                            // or onFail.
                            getUserMemberData(userId, memberId, true);
                            return;
                        }
                        userBean.setCurrentId(memberId);
                        userBean.setUserType(UserType.TYPE_ACCOUNT_MEMBER);
                        userBean.setNickName(ul01.getNickName());
                        userBean.setBirthday(ul01.getBirthday());
                        userBean.setGender(ul01.getGender());
                        userBean.setHeadImg(ul01.getHeadImg());
                        userBean.setHeadImgSmall(ul01.getHeadImgSmall());
                        userBean.setHeight(ul01.getHeight());
                        e.onNext(userBean);
                    } else {  //  原帐号
                        List<UserBean> userBeanList = DaoDataBase.getInstance(AppUtils.getContext()).userDao().queryAll();
                        if (EmptyUtils.isEmptyList(userBeanList)) {
                            LogUtils.d(TAG, "查主帐号数据为空");
                            getUserData(userId, true, true);
                            return;
                        }
                        UserBean ub = userBeanList.get(0);
                        if (ub != null) {
                            userBean.setCurrentId(Long.valueOf(userId));
                            userBean.setUserType(UserType.TYPE_ACCOUNT_PRIMARY);
                            userBean.setNickName(ub.getNickName());
                            userBean.setMobilePhone(ub.getMobilePhone());
                            userBean.setBirthday(ub.getBirthday());
                            userBean.setGender(ub.getGender());
                            userBean.setHeadImg(ub.getHeadImg());
                            userBean.setHeadImgSmall(ub.getHeadImgSmall());
                            userBean.setHeight(ub.getHeight());
                            // Same height write-back as in queryCurUserBean.
                            new SpUtils(AppUtils.getContext(), "userInfo").put("height", ub.getHeight());
                            e.onNext(userBean);
                        }
                    }
                    e.onComplete();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    CrashReport.postCatchedException(exception);
                    // Same exception handling as queryCurUserBean: print, report to CrashReport,
                    // then onError with no list.
                    onError(e, null);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseUserBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        queryUserDataDisposable = d;
                    }

                    @Override
                    public void onNext(BaseUserBean baseUserBean) {
                        // Clears the guard shared with queryCurUserBean.
                        isQueryCurUser = false;
                        if (mView != null) {
                            mView.onQueryUserAndUserMember(baseUserBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isQueryCurUser = false;
                        if (mView != null) {
                            mView.onFail(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 查询主帐户
     */
    public void queryUserBean(final Context mContext) {
        // Checks only for a bound view and neither reads nor sets isQueryCurUser, so it can run
        // alongside the other two queries. It always reports the primary account, whatever member
        // or virtual id is active.
        if (getView() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<BaseUserBean>() {
            @Override
            public void subscribe(ObservableEmitter<BaseUserBean> e)
                    throws Exception {
                int userId = UserSession.getInstance().loadUserId(AppUtils.getContext());
                BaseUserBean userBean = new BaseUserBean();
                userBean.setUserId(userId);
                List<UserBean> userBeanList = DaoDataBase.getInstance(AppUtils.getContext()).userDao().queryAll();
                // With no stored row, the preferences rebuild is called with isPrimary and
                // userAndMember both false, so it answers through onQueryUserBean.
                if (EmptyUtils.isEmptyList(userBeanList)) {
                    getUserData(userId, false, false);
                    return;
                }
                UserBean ub = userBeanList.get(0);
                if (ub != null) {
                    userBean.setCurrentId(Long.valueOf(userId));
                    userBean.setUserType(UserType.TYPE_ACCOUNT_PRIMARY);
                    userBean.setNickName(ub.getNickName());
                    userBean.setBirthday(ub.getBirthday());
                    userBean.setGender(ub.getGender());
                    userBean.setHeadImg(ub.getHeadImg());
                    userBean.setHeadImgSmall(ub.getHeadImgSmall());
                    userBean.setHeight(ub.getHeight());
                    // Copies more than the other primary branches: mobilePhone, needUpdate and
                    // mother are carried over too.
                    userBean.setMobilePhone(ub.getMobilePhone());
                    userBean.setNeedUpdate(ub.isNeedUpdate());
                    userBean.setMother(ub.getMother());
                    e.onNext(userBean);
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseUserBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Overwrites queryUserDataDisposable, replacing any subscription another
                        // query stored there.
                        queryUserDataDisposable = d;
                    }

                    @Override
                    public void onNext(BaseUserBean baseUserBean) {
                        // Unlike the other observers, this one has no guard to clear.
                        if (mView != null) {
                            mView.onQueryUserBean(baseUserBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onFail(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
