/*
 * Implements the community interaction API by turning each call into one or two HTTP requests and
 * passing the outcome to the callback given with that call. Most methods use an ApiService from
 * HttpClientManager with RxJava: the request is subscribed on the io scheduler and observed on the
 * Android main thread, and each subscription is added to disposables. Six methods first ask
 * dynamic/dynamicIsNormal about the dynamicId and send their real request only when the returned
 * status is 0; otherwise they fail with a ServerException. reportComment and blockUser instead
 * post through HttpClient and forward its callback. hideComment pages through the followed-user
 * list and mirrors it into a local AssignUserDao table, keeping its page counter in an instance
 * field between responses.
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.AssignUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.db.AssignUserDao;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.bean.CommentSaveReportBean;
import com.dralerex.drasalor.android.moudle_community.contract.CommentActionContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Holds no request state except the paging counter and DAO used by hideComment; every other method
 * builds its request from the passed map (and context where given) and reports only to the
 * callback passed with that call.
 */
public class DynamicInteractionPresenter extends BaseModel implements CommentActionContract.DynamicInteractionApi {



    /**
     * Page that hideComment is fetching; set from the caller's params on each hideComment call and
     * advanced inside the response handler before the next page is requested, so one paging chain
     * on this instance shares it.
     */
    private int currentPage;
    /**
     * Local table of followed users, taken from DaoDataBase with the application context: lazily
     * in cacheAssignUsers and again at the start of every hideComment call.
     */
    private AssignUserDao assignUserDao;

    /** 将@用户信息缓存到本地 */
    private void cacheAssignUsers(List<DataListBean> beanList) {
        // hideComment sets the DAO before any response arrives, so on the shown call path this
        // branch is skipped; it keeps the method usable on its own.
        if (assignUserDao == null) {
            assignUserDao = DaoDataBase.getInstance(AppUtils.getAppContext()).getAssignUserDao();
        }
        // A null or empty page writes nothing, although the DAO lookup above has already happened.
        if (EmptyUtils.isEmpty(beanList)) {
            return;
        }
        for (DataListBean dataListBean : beanList) {
            // A fresh AssignUserBean is built for each entry from six DataListBean fields: head
            // image, nickname, follow nickname, user id, gender and user type. Any other field of
            // the bean keeps its default.
            AssignUserBean bean = new AssignUserBean();
            bean.setHeadImg(dataListBean.getHeadImg());
            bean.setNickName(dataListBean.getNickName());
            bean.setFollowNickName(dataListBean.getFollowNickName());
            bean.setUserId(dataListBean.getUserId());
            bean.setGender(dataListBean.getGender());
            bean.setUserType(dataListBean.getUserType());
            // Existing rows with the same userId are looked up so that the new entry replaces a
            // cached user instead of adding a duplicate.
            List<AssignUserBean> assignUserBeans = assignUserDao.getByUserId(dataListBean.getUserId());
            if (!EmptyUtils.isEmpty(assignUserBeans)) {
                // Only the first matching row is deleted; if the table already held two rows for
                // one userId, one of them stays next to the new insert.
                AssignUserBean assignUserBean = assignUserBeans.get(0);
                assignUserDao.delete(assignUserBean);
            }
            // The insert depends on the nickname alone. An entry with userId 42 and an empty
            // nickname removes any cached row for 42 and adds nothing, so that user drops out of
            // the table.
            if(!TextUtils.isEmpty(bean.getNickName())){
                assignUserDao.insert(bean);
            }
        }
    }


    /**
     * Checks that the dynamic is normal and, if so, fetches
     * dynamicDetails/getDynamicDetailsLikeHeadImg with the full params. The callback gets that
     * result, a ServerException for a non-zero status, or the error of whichever request failed.
     */
    @Override
    public void replyComment(final Context mContext, final Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {


        /**先请求一次，判断动态是否正常**/

        Map<String ,String> paramOne = new HashMap<>();
        // The check request carries only dynamicId, and the other caller params are held for the
        // second request. If params has no dynamicId, the map gets a null value under that key.
        paramOne.put("dynamicId" ,params.get("dynamicId"));

        // subscribeOn(io) runs the network call on the io scheduler and observeOn(mainThread)
        // moves emissions to the Android main thread; ResultTransformer is composed in before the
        // subscriber receives a DataBean.
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .getWithQuery("dynamic", "dynamicIsNormal", paramOne)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        // Each subscription is tracked twice: in disposables and in
                        // HttpClientManager under getSelf() plus toString(). Inside the anonymous
                        // subscriber, the unqualified toString() resolves to the subscriber's own
                        // method, not the presenter's.
                        HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean result) {


                        // A dynamicStatus of 0 is the only value that lets the follow-up request
                        // go out; any other value ends the call without a second request.
                        if(result.getDynamicStatus() == 0){

                            // The second request is sent with the original params, including
                            // dynamicId and any other keys the caller set. It is created inside
                            // the first handler, so it starts only after the check has succeeded.
                            HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                                    .getWithQuery("dynamicDetails", "getDynamicDetailsLikeHeadImg", params)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .compose(ResultTransformer.transformer())
                                    .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                                        @Override
                                        protected void handleSubscribe(Disposable disposable) {
                                            // The HttpClientManager key ends with this inner
                                            // subscriber's own toString(), so the follow-up is
                                            // registered under a key built from a different
                                            // subscriber object than the check request that
                                            // started it.
                                            disposables.add(disposable);
                                            HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                                        }

                                        @Override
                                        protected void handleResult(DataBean result) {
                                            // Success is reported only from the second request;
                                            // the check result itself never reaches the callback.
                                            callback.onSuccess(result);
                                        }

                                        @Override
                                        protected void handleError(Throwable t) {
                                            callback.onFail(t);
                                        }
                                    });


                        }else{
                            // The server's status code and text are wrapped in a ServerException
                            // so that callers handle a rejected dynamic on the same onFail path as
                            // transport errors. For example, status 1 fails the call with its
                            // text, and no details request is made.
                            callback.onFail(new ServerException(result.getDynamicStatus(), result.getDynamicStatusText()));
                        }


                    }

                    @Override
                    protected void handleError(Throwable t) {

                        // A failed check request fails the whole call, and the second request is
                        // never made.
                        callback.onFail(t);

                    }
                });
        


    }

    /**
     * Sends the full params straight to dynamic/dynamicIsNormal and turns its status into the
     * outcome. Status 0 reaches onSuccess with the DataBean; any other value reaches onFail as a
     * ServerException carrying the status and its text.
     */
    @Override
    public void deleteComment(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {

        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .getWithQuery("dynamic", "dynamicIsNormal", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable t) {
                        callback.onFail(t);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean result) {


                        // Here the status result is the whole answer: there is no follow-up
                        // request, and status 0 passes the same DataBean on unchanged.
                        if(result.getDynamicStatus() == 0){

                            callback.onSuccess(result);

                        }else{
                            callback.onFail(new ServerException(result.getDynamicStatus(), result.getDynamicStatusText()));
                        }

                    }
                });



    }

    /**
     * Queries articleDynamic/getDynamicIdByArticleId with the caller's params and passes the
     * DataBean or the error straight to the callback, with no status check.
     */
    @Override
    public void editComment(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .getWithQuery("articleDynamic", "getDynamicIdByArticleId", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable t) {
                        callback.onFail(t);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Queries article/getSimilar and relays the result. This is the one request in the class built
     * against InitHelper.baseUrl instead of InitHelper.communityUrl, so it follows that setting
     * separately.
     */
    @Override
    public void pinComment(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .getWithQuery("article", "getSimilar", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable t) {
                        callback.onFail(t);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Queries likes/isLikesDynamic with the caller's params and relays the DataBean or the error
     * unchanged.
     */
    @Override
    public void unpinComment(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .getWithQuery("likes", "isLikesDynamic", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable t) {
                        callback.onFail(t);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /** 分页拉取全部关注用户并缓存到本地，直到没有更多数据 */
    @Override
    public void hideComment(final Context mContext, final Map<String, String> params) {

        // params must hold a numeric currentPage. Integer.parseInt throws NumberFormatException
        // for a missing or non-numeric value, and that happens before any request is sent.
        currentPage = Integer.parseInt(params.get("currentPage"));
        // The DAO is fetched again on every call, including each recursive page call, so the
        // handler below always has a DAO to clear and fill.
        assignUserDao = DaoDataBase.getInstance(AppUtils.getAppContext()).getAssignUserDao();
        // Page fetch from fans/getAllFollowPage. The first call uses whatever pageSize and other
        // keys the caller supplied; later pages use the map built in the handler.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .getWithQuery("fans", "getAllFollowPage", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    // Errors are dropped: the chain stops at the failed page, rows already cached
                    // from earlier pages stay in the table, and nothing is reported because this
                    // method takes no callback.
                    @Override
                    protected void handleError(Throwable t) {
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        // A null list is treated like an empty one in both branches below.
                        List<DataListBean> list = result.getDataList();
                        // currentPage is read from the field when the response arrives. It still
                        // equals the page this call asked for, because it is only advanced in this
                        // handler just before the next call.
                        if (currentPage == 1) {
                            // Page 1 clears the whole local table before it looks at the list, so
                            // an empty first page leaves the table empty instead of keeping the
                            // old users.
                            assignUserDao.deleteAll();
                            if (list != null && !list.isEmpty()) {
                                PageInfoBean pageBean = result.getPageInfo();
                                int totalSize = pageBean.getTotalSize();
                                cacheAssignUsers(list);
                                // On page 1, totalPage decides whether to go on: totalPage 1 stops
                                // here, and any other value requests page 2. With totalPage 3, the
                                // chain asks for pages 2, 3 and 4 and ends at the first page that
                                // comes back null or empty.
                                if (pageBean.getTotalPage() != 1) {
                                    // The counter is advanced before the map is built so that the
                                    // next request names the following page, e.g. 2 after page 1.
                                    currentPage++;
                                    // This new map shadows the outer params inside the handler, so
                                    // follow-up pages carry only currentPage, pageSize and userId.
                                    // No other key from the first call is forwarded.
                                    Map<String, String> params = new HashMap<>();
                                    params.put("currentPage", String.valueOf(currentPage));
                                    // Follow-up pages always ask for 200 entries, whatever
                                    // pageSize the first call used.
                                    params.put("pageSize", String.valueOf(200));
                                    // userId is read from UserSession for each follow-up page, not
                                    // copied from the first call's params.
                                    params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
                                    // Recursing through the public method parses currentPage again
                                    // from the new map and fetches the DAO again. Each step is
                                    // started by the previous response, so pages are requested one
                                    // at a time.
                                    hideComment(mContext, params);
                                }
                            }
                        } else {
                            // Later pages ignore pageInfo and keep going while the returned list
                            // is non-empty; the first null or empty page ends the chain without
                            // clearing anything.
                            if (list != null && !list.isEmpty()) {
                                cacheAssignUsers(list);
                                currentPage++;
                                Map<String, String> params = new HashMap<>();
                                params.put("currentPage", String.valueOf(currentPage));
                                params.put("pageSize", String.valueOf(200));
                                params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
                                hideComment(mContext, params);
                            }
                        }
                    }
                });

    }

    /**
     * Posts params to comments/saveReport on the community URL through HttpClient instead of
     * HttpClientManager, and forwards the error code and message or the parsed
     * CommentSaveReportBean. No disposable is recorded, so this request sits outside the
     * getSelf()-keyed tracking.
     */
    @Override
    public void reportComment(Map<String, String> params, final HttpCallback<CommentSaveReportBean> callback) {
        HttpClient.execute(
                new PostRequest("comments/saveReport")
                        .baseUrl(InitHelper.communityUrl)
        ).body(params).enqueue(new HttpCallback<CommentSaveReportBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                callback.onFail(errCode, errMsg);
            }

            @Override
            public void onSuccess(CommentSaveReportBean bean) {
                callback.onSuccess(bean);
            }
        });
    }

    /**
     * Queries likes/deleteCommentsLikes and relays the result. Its subscriber uses the
     * one-argument RxSubscribe constructor, while most calls here pass false as a second argument.
     */
    @Override
    public void likeComment(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .getWithQuery("likes", "deleteCommentsLikes", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable t) {
                        callback.onFail(t);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Posts a JSON body to commentsBody/saveFirst and relays the DataBean or the error. Only
     * dynamicId, userId and content are taken from params; any other key is left out of the
     * request.
     */
    @Override
    public void unlikeComment(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("dynamicId", params.get("dynamicId"));
        jsonObject.put("userId", params.get("userId"));
        jsonObject.put("content", params.get("content"));
        String json = jsonObject.toString();
        // RequestBody.create with a MediaType that names no charset encodes the JSON string as
        // UTF-8 in OkHttp.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithBody("commentsBody", "saveFirst", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable t) {
                        callback.onFail(t);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Queries likes/saveCommentsLikes with the caller's params and relays the result unchanged;
     * like likeComment, it uses the one-argument RxSubscribe constructor.
     */
    @Override
    public void favoriteComment(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .getWithQuery("likes", "saveCommentsLikes", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable t) {
                        callback.onFail(t);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Same status gate as replyComment, followed by likes/deleteDynamicLikes with the full params
     * when the dynamic's status is 0.
     */
    @Override
    public void unfavoriteComment(final Context mContext, final Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {



        /**先请求一次，判断动态是否正常**/

        Map<String ,String> paramOne = new HashMap<>();
        paramOne.put("dynamicId" ,params.get("dynamicId"));

        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .getWithQuery("dynamic", "dynamicIsNormal", paramOne)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean result) {


                        // A non-zero status skips deleteDynamicLikes and fails with the server's
                        // status and text.
                        if(result.getDynamicStatus() == 0){

                            // Unlike the check request, this follow-up subscriber is built with
                            // the one-argument RxSubscribe constructor.
                            HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                                    .getWithQuery("likes", "deleteDynamicLikes", params)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .compose(ResultTransformer.transformer())
                                    .subscribe(new RxSubscribe<DataBean>(mContext) {
                                        @Override
                                        protected void handleError(Throwable t) {
                                            callback.onFail(t);
                                        }

                                        @Override
                                        protected void handleSubscribe(Disposable disposable) {
                                            disposables.add(disposable);
                                            HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                                        }

                                        @Override
                                        protected void handleResult(DataBean result) {
                                            callback.onSuccess(result);
                                        }
                                    });



                        }else{
                            callback.onFail(new ServerException(result.getDynamicStatus(), result.getDynamicStatusText()));
                        }


                    }

                    @Override
                    protected void handleError(Throwable t) {

                        callback.onFail(t);

                    }
                });


    }

    /**
     * Status-gated like replyComment. On status 0 it sends the full params to
     * likes/saveDynamicLikes and reports that request's result or error.
     */
    @Override
    public void shareComment(final Context mContext, final Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {


        /**先请求一次，判断动态是否正常**/

        Map<String ,String> paramOne = new HashMap<>();
        paramOne.put("dynamicId" ,params.get("dynamicId"));

        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .getWithQuery("dynamic", "dynamicIsNormal", paramOne)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean result) {


                        if(result.getDynamicStatus() == 0){

                            // Started from inside the check handler, so it never runs alongside
                            // the status check.
                            HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                                    .getWithQuery("likes", "saveDynamicLikes", params)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .compose(ResultTransformer.transformer())
                                    .subscribe(new RxSubscribe<DataBean>(mContext) {
                                        @Override
                                        protected void handleError(Throwable t) {
                                            callback.onFail(t);
                                        }

                                        @Override
                                        protected void handleSubscribe(Disposable disposable) {
                                            disposables.add(disposable);
                                            HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                                        }

                                        @Override
                                        protected void handleResult(DataBean result) {
                                            callback.onSuccess(result);
                                        }
                                    });



                        }else{
                            callback.onFail(new ServerException(result.getDynamicStatus() , result.getDynamicStatusText()));
                        }


                    }

                    @Override
                    protected void handleError(Throwable t) {

                        callback.onFail(t);

                    }
                });

    }

    /**
     * Posts params to userBlackList/delete through HttpClient and forwards the error code and
     * message or the BlackOperateBean; like reportComment, it records no disposable.
     */
    @Override
    public void blockUser(Map<String, String> params, final HttpCallback<BlackOperateBean> callback) {
        HttpClient.execute(
                new PostRequest("userBlackList/delete")
                        .baseUrl(InitHelper.communityUrl)
        ).body(params).enqueue(new HttpCallback<BlackOperateBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                callback.onFail(errCode, errMsg);
            }

            @Override
            public void onSuccess(BlackOperateBean bean) {
                callback.onSuccess(bean);
            }
        });
    }

    /**
     * Status-gated like replyComment; when the dynamic's status is 0, it sends the full params to
     * collection/delete.
     */
    @Override
    public void muteUser(final Context mContext, final Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {

        /**先请求一次，判断动态是否正常**/

        Map<String ,String> paramOne = new HashMap<>();
        paramOne.put("dynamicId" ,params.get("dynamicId"));

        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .getWithQuery("dynamic", "dynamicIsNormal", paramOne)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean result) {


                        if(result.getDynamicStatus() == 0){

                            // The full params, not just dynamicId, go to collection/delete.
                            HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                                    .getWithQuery("collection", "delete", params)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .compose(ResultTransformer.transformer())
                                    .subscribe(new RxSubscribe<DataBean>(mContext) {
                                        @Override
                                        protected void handleError(Throwable t) {
                                            callback.onFail(t);
                                        }

                                        @Override
                                        protected void handleSubscribe(Disposable disposable) {
                                            disposables.add(disposable);
                                            HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                                        }

                                        @Override
                                        protected void handleResult(DataBean result) {
                                            callback.onSuccess(result);
                                        }
                                    });



                        }else{
                            callback.onFail(new ServerException(result.getDynamicStatus() , result.getDynamicStatusText()));
                        }


                    }

                    @Override
                    protected void handleError(Throwable t) {

                        callback.onFail(t);

                    }
                });


    }

    /**
     * Sends the caller's params to dynamic/delete directly, with no dynamicIsNormal check first,
     * and relays the outcome.
     */
    @Override
    public void unmuteUser(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .getWithQuery("dynamic", "delete", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable t) {
                        callback.onFail(t);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Queries collection/isCollected and hands the DataBean or the error straight to the callback.
     */
    @Override
    public void followUser(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .getWithQuery("collection", "isCollected", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable t) {
                        callback.onFail(t);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });



    }

    /**
     * Status-gated like replyComment; on status 0 it sends the full params to collection/save.
     */
    @Override
    public void unfollowUser(final Context mContext, final Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {



        /**先请求一次，判断动态是否正常**/

        Map<String ,String> paramOne = new HashMap<>();
        paramOne.put("dynamicId" ,params.get("dynamicId"));

        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .getWithQuery("dynamic", "dynamicIsNormal", paramOne)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean result) {


                        // Status 0 is the only value that reaches collection/save; a failed check
                        // or a non-zero status ends the call with onFail.
                        if(result.getDynamicStatus() == 0){

                            HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                                    .getWithQuery("collection", "save", params)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .compose(ResultTransformer.transformer())
                                    .subscribe(new RxSubscribe<DataBean>(mContext) {
                                        @Override
                                        protected void handleError(Throwable t) {
                                            callback.onFail(t);
                                        }

                                        @Override
                                        protected void handleSubscribe(Disposable disposable) {
                                            disposables.add(disposable);
                                            HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                                        }

                                        @Override
                                        protected void handleResult(DataBean result) {
                                            callback.onSuccess(result);
                                        }
                                    });



                        }else{
                            callback.onFail(new ServerException(result.getDynamicStatus() , result.getDynamicStatusText()));
                        }


                    }

                    @Override
                    protected void handleError(Throwable t) {

                        callback.onFail(t);

                    }
                });

    }

    /**
     * Sends params to dynamic/saveReport as a query request and relays the result. Its
     * subscription is tracked differently from the rest, as its handleSubscribe shows.
     */
    @Override
    public void approveComment(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .getWithQuery("dynamic", "saveReport", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable t) {
                        callback.onFail(t);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        // This subscription goes into disposables only. Unlike the other calls
                        // here, it is not added to HttpClientManager under the getSelf() key.
                        disposables.add(disposable);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Posts a JSON body to commentsBody/saveSecond. Compared with unlikeComment, the body also
     * carries commentsFirstId and type, five keys in all, each copied from params.
     */
    @Override
    public void rejectComment(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("dynamicId", params.get("dynamicId"));
        jsonObject.put("userId", params.get("userId"));
        jsonObject.put("content", params.get("content"));
        jsonObject.put("commentsFirstId", params.get("commentsFirstId"));
        jsonObject.put("type", params.get("type"));
        String json = jsonObject.toString();
        // The JSON body is built the same way as in unlikeComment, with a MediaType that names no
        // charset.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithBody("commentsBody", "saveSecond", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable t) {
                        callback.onFail(t);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Status-gated like replyComment; on status 0 it fetches comments/getCommentsList with the
     * full params and delivers that result.
     */
    @Override
    public void topComment(final Context mContext, final Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {


        /**先请求一次，判断动态是否正常**/

        Map<String ,String> paramOne = new HashMap<>();
        paramOne.put("dynamicId" ,params.get("dynamicId"));

        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .getWithQuery("dynamic", "dynamicIsNormal", paramOne)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean result) {


                        if(result.getDynamicStatus() == 0){

                            // The list request reuses the caller's params as they are, including
                            // dynamicId and any paging keys the caller set.
                            HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                                    .getWithQuery("comments", "getCommentsList", params)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .compose(ResultTransformer.transformer())
                                    .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                                        @Override
                                        protected void handleError(Throwable t) {
                                            callback.onFail(t);
                                        }

                                        @Override
                                        protected void handleSubscribe(Disposable disposable) {
                                            disposables.add(disposable);
                                            HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                                        }

                                        @Override
                                        protected void handleResult(DataBean result) {
                                            callback.onSuccess(result);
                                        }
                                    });
                        }else{
                            callback.onFail(new ServerException(result.getDynamicStatus() , result.getDynamicStatusText()));
                        }

                    }

                    @Override
                    protected void handleError(Throwable t) {

                        callback.onFail(t);

                    }
                });

    }

    /**
     * Queries comments/deleteFirst without a status check and relays the outcome; its subscriber
     * uses the one-argument RxSubscribe constructor.
     */
    @Override
    public void untopComment(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .getWithQuery("comments", "deleteFirst", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable t) {
                        callback.onFail(t);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Queries comments/getSecondCommentsList with the caller's params and passes the result or the
     * error to the callback unchanged.
     */
    @Override
    public void recommendComment(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .getWithQuery("comments", "getSecondCommentsList", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable t) {
                        callback.onFail(t);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(DynamicInteractionPresenter.this.getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }


}
