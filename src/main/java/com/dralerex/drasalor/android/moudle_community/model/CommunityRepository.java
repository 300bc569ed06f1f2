/*
 * Sends the post-publishing requests of the community module and copies the user's follow list
 * into the local database. Upload methods turn files or local paths into one multipart form,
 * publish methods turn maps and URL lists into JSON bodies, and query methods pass the caller's
 * map straight to the request. Each then hands its single DataBean result or error to the caller's
 * ResultCallback. saveDraft has no callback: it walks the follow list page by page and writes each
 * page through saveUsers. saveDraft and saveUsers share the dao and currentPage fields, which each
 * saveDraft call sets before its request goes out.
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.GsonProvider;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.AssignUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.db.AssignUserDao;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ImageUtils;
import com.dralerex.drasalor.android.moudle_community.contract.PostPublishContract;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Model behind PostPublishContract. Every request here is an ApiService call that is observed on
 * the main thread and passed through ResultTransformer. Each subscriber keeps its Disposable in
 * the inherited disposables. Except in editPost, it also registers that Disposable with
 * HttpClientManager under getSelf() plus the subscriber's own toString().
 */
public class CommunityRepository extends BaseModel implements PostPublishContract.PostPublishModel {
    /**
     * Set by saveDraft, and lazily by saveUsers if still null; both fetch it from
     * DaoDataBase.getInstance(AppUtils.getContext()).
     */
    private AssignUserDao dao;
    /**
     * Page number of the follow-list request in flight; saveDraft reads it from its map, and
     * handleResult increments it before asking for the next page.
     */
    private int currentPage;

    @Override
    public void saveDraft(Context mContext, final Map<String, String> map) {
        // The map must hold a numeric "currentPage"; a missing key or non-numeric text makes
        // parseInt throw before any request is sent.
        currentPage = Integer.parseInt(map.get("currentPage"));
        dao = DaoDataBase.getInstance(AppUtils.getContext()).getAssignUserDao();
        // Posts to "fans"/"getAllFollowPage" through postWithQuery, passing the caller's map
        // unchanged.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext).postWithQuery("fans", "getAllFollowPage", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    // Errors are dropped, so a failed page ends the paging chain and nothing is
                    // reported to the caller.
                    @Override
                    protected void handleError(Throwable message) {
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(CommunityRepository.this.getSelf() + this.toString(), disposable);
                    }

                    @Override
                    protected void handleResult(final DataBean dataBean) {
                        // dataList may be null; both branches stop on null or empty before reading
                        // it.
                        List<DataListBean> dataList = dataBean.getDataList();
                        // Page 1 rebuilds the table from scratch, while any later page adds to it
                        // and keeps paging.
                        if (currentPage == 1) {
                            //清空数据
                            dao.deleteAll();
                            // After deleteAll, an empty first page leaves the table empty and
                            // sends no further request.
                            if (dataList == null || dataList.isEmpty()) {
                                return;
                            }
                            // pageInfo is read only on the first page; later pages never look at
                            // it.
                            PageInfoBean pageInfo = dataBean.getPageInfo();
                            int totalSize = pageInfo.getTotalSize();
                            saveUsers(dataList);
                            final int totalPage = pageInfo.getTotalPage();
                            // Worked case, totalPage 3: page 1 is saved and page 2 requested;
                            // pages 2 and 3 go through the else branch, each saving and requesting
                            // the next, so page 4 is requested too and the chain stops only when a
                            // page comes back empty. With totalPage 1 no second request is made.
                            if (totalPage != 1)//单页数据无需再调用后续页
                            {
                                currentPage++;
                                // The follow-up request carries only currentPage, a pageSize of
                                // 200 and the stored userId; other entries of the caller's first
                                // map are not forwarded.
                                Map<String, String> map1 = new HashMap<>();
                                map1.put("currentPage", String.valueOf(currentPage));
                                int pageSize = 200;
                                map1.put("pageSize", String.valueOf(pageSize));
                                map1.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
                                // The recursive call re-reads currentPage from map1, which holds
                                // the value just incremented, so the field and the request stay in
                                // step.
                                saveDraft(mContext, map1);
                            }
                        } else {
                            // Later pages end the chain on the first null or empty list; totalPage
                            // is not checked here.
                            if (dataList == null || dataList.isEmpty()) {
                                return;
                            }
                            saveUsers(dataList);
                            // Incremented only after saving, so the next request asks for the
                            // following page: page 2 saved, then page 3 requested.
                            currentPage++;
                            Map<String, String> map1 = new HashMap<>();
                            map1.put("currentPage", String.valueOf(currentPage));
                            int pageSize = 200;
                            map1.put("pageSize", String.valueOf(pageSize));
                            map1.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
                            saveDraft(mContext, map1);
                        }
                    }
                });
    }

    /**
     * Stores each follow-list entry as an AssignUserBean, replacing any stored row with the same
     * userId.
     */
    private void saveUsers(List<DataListBean> list) {
        // Fetches the DAO itself so the method still works when saveDraft has not set dao.
        if (dao == null) {
            dao = DaoDataBase.getInstance(AppUtils.getContext()).getAssignUserDao();
        }
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        // Only six fields are copied from the server bean; anything else in DataListBean is not
        // stored.
        for (DataListBean bean : list) {
            AssignUserBean assignUserBean = new AssignUserBean();
            assignUserBean.setHeadImg(bean.getHeadImg());
            assignUserBean.setNickName(bean.getNickName());
            assignUserBean.setFollowNickName(bean.getFollowNickName());
            assignUserBean.setUserId(bean.getUserId());
            assignUserBean.setGender(bean.getGender());
            assignUserBean.setUserType(bean.getUserType());
            // Only the first row returned for this userId is deleted; if several rows share the
            // id, the others remain.
            List<AssignUserBean> userList = dao.getByUserId(bean.getUserId());
            if (!EmptyUtils.isEmpty(userList)) {
                AssignUserBean user = userList.get(0);
                dao.delete(user);
            }
            // The insert is skipped when nickName is null or empty, so such an entry removes any
            // old row and adds none; an entry with nickName "" and one stored row leaves no row
            // for that userId.
            if (!TextUtils.isEmpty(assignUserBean.getNickName())) {
                dao.insert(assignUserBean);
            }
        }
    }


    /**
     * Uploads local files in one multipart request and reports the server's DataBean to the
     * callback.
     */
    @Override
    public void uploadImages(Context mContext, ArrayList<File> map, final HttpManager.ResultCallback<DataBean> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        MultipartBody body = null;
        // With an empty list no parts are added and body stays null; that null is still handed to
        // uploadFiles.
        if (!map.isEmpty() && map.size() > 0) {
            for (File file : map) {
                // Every file becomes a part named "files" under its own file name, so the server
                // receives repeated fields of one name.
                RequestBody body1 = RequestBody.create(MediaType.parse("multipart/form-data"), (file));
                builder.addFormDataPart("files", file.getName(), body1);
            }
            // "fileType" is added once, after all file parts; uploadPicUrls and
            // MediaRepository.loadDynamicIds send the same value.
            builder.addFormDataPart("fileType", "8");
            body=builder.build();
        }
        // Uploads go to InitHelper.baseUrl, while the other requests in this class use
        // InitHelper.communityUrl.
        HttpClientManager.getInstance().createService(ApiService.class,InitHelper.baseUrl,mContext).uploadFiles(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(CommunityRepository.this.getSelf() + this.toString(), disposable);
                    }

                    @Override
                    protected void handleResult(final DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Gson serialises the whole string map as one flat JSON object, so every value is sent as a
     * JSON string, for example {"k":"1"}; posted to "foodPlan"/"save".
     */
    @Override
    public void publishPost(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        String postRequestString = GsonProvider.getGson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), postRequestString);
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext).postWithBody("foodPlan", "save", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(CommunityRepository.this.getSelf() + this.toString(), disposable);
                    }

                    @Override
                    protected void handleResult(final DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Sends a getWithQuery request to "shareDynamicConfig"/"getContent" with the caller's map and
     * returns the DataBean unchanged.
     */
    @Override
    public void editPost(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext).getWithQuery("shareDynamicConfig", "getContent", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    protected void handleResult(final DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Builds the body with fastjson: userId and content from the map, the two URL lists as JSON
     * arrays, and location only when present; posted to "dynamic"/"save".
     */
    @Override
    public void publishWithTags(Context mContext, Map<String, String> map, List<String> imgUrlList, List<String> gifFirstUrlList, final HttpManager.ResultCallback<DataBean> callback) {
        JSONObject object = new JSONObject();
        object.put("userId", map.get("userId"));
        object.put("imageUrlList", imgUrlList);
        object.put("gifFirstUrlList", gifFirstUrlList);
        // TextUtils.isEmpty treats null and "" alike, so a blank location leaves the key out
        // instead of sending an empty string.
        if (!TextUtils.isEmpty(map.get("location"))) {
            object.put("location", map.get("location"));
        }
        object.put("content", map.get("content"));
        String postRequestString = object.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), postRequestString);
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext).postWithBody("dynamic", "save", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(CommunityRepository.this.getSelf() + this.toString(), disposable);//管理生命周期
                    }

                    @Override
                    protected void handleResult(final DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Same body as publishWithTags plus "userIds" and "topicIds", copied from the map as plain
     * strings in whatever form the caller encoded them; posted to the same "dynamic"/"save"
     * endpoint.
     */
    @Override
    public void publishWithTopics(Context mContext, Map<String, String> map, List<String> imgUrlList, List<String> gifFirstUrlList, final HttpManager.ResultCallback<DataBean> callback) {
        JSONObject object = new JSONObject();
        object.put("userId", map.get("userId"));
        object.put("imageUrlList", imgUrlList);
        object.put("gifFirstUrlList", gifFirstUrlList);
        object.put("content", map.get("content"));
        object.put("userIds", map.get("userIds"));
        object.put("topicIds", map.get("topicIds"));
        String locaiton = map.get("location");
        if (!TextUtils.isEmpty(locaiton))
            object.put("location", locaiton);
        String postRequestString = object.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), postRequestString);
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext).postWithBody("dynamic", "save", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(CommunityRepository.this.getSelf() + this.toString(), disposable);//管理生命周期
                    }

                    @Override
                    protected void handleResult(final DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Sends a getWithQuery request to "topic"/"getList" with the caller's map and returns the
     * DataBean unchanged.
     */
    @Override
    public void deletePost(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext).getWithQuery("topic", "getList", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(CommunityRepository.this.getSelf() + this.toString(), disposable);
                    }

                    @Override
                    protected void handleResult(final DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Works like uploadImages but takes local paths, compresses non-GIF images first and sends
     * each part as application/octet-stream.
     */
    @Override
    public void uploadPicUrls(Context mContext, ArrayList<String> map,  final HttpManager.ResultCallback<DataBean> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        MultipartBody body = null;
        if (!map.isEmpty() && map.size() > 0) {
            for (String url : map) {
                File file ;
                // The extension test lowercases the path, so "photo.GIF" is sent as is, while
                // "photo.jpg" goes through ImageUtils.compressFile and the path it returns is what
                // gets uploaded and named in the part.
                if(!url.toLowerCase().endsWith(".gif"))
                {//图片压缩
                    file=new File(ImageUtils.compressFile(url));
                }else
                    file=new File(url);
                RequestBody body1 = RequestBody.create(MediaType.parse("application/octet-stream"), (file));
                builder.addFormDataPart("files", file.getName(), body1);
            }
            builder.addFormDataPart("fileType", "8");
            body=builder.build();
        }
        HttpClientManager.getInstance().createService(ApiService.class,InitHelper.baseUrl,mContext).uploadFiles(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(CommunityRepository.this.getSelf() + this.toString(), disposable);
                    }

                    @Override
                    protected void handleResult(final DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

}
