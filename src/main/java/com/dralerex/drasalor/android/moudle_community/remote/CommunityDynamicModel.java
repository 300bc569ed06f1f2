/*
 * Sends this module's post-related requests and pages through the follow list into the local
 * AssignUserDao cache. The requests cover image uploads, posts with or without mentions, topic
 * lists, share content and food plans. Each public method builds a request body or a parameter
 * map, calls an ApiService endpoint through HttpClientManager, passes the response through
 * ResultTransformer.handleResult and hands the result or error to the caller's HttpCallback. The
 * one exception is loadAllFollowUsers, which has no callback and writes every page to the database
 * through saveFollowUsers. The currentPage and cacheDao fields are shared by loadAllFollowUsers,
 * its response handler and saveFollowUsers, so two follow-list loads running at once on one
 * instance would read and advance the same page counter.
 */
package com.dralerex.drasalor.android.moudle_community.remote;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.AssignUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.db.AssignUserDao;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.FileUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.moudle_community.contract.dynamic.CommunityDynamicApi;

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
 * Each request here subscribes on the io scheduler and delivers results on the main thread. Its
 * disposable goes into the model's disposables and is also registered with HttpClientManager.
 */
public class CommunityDynamicModel extends BaseModel implements CommunityDynamicApi {


    /**
     * Page number of the follow-list request in flight. loadAllFollowUsers sets it from the
     * "currentPage" parameter, and its response handler adds one to it before asking for the next
     * page.
     */
    private int currentPage;
    /**
     * Cache table for followed users. loadAllFollowUsers fetches it again on every call, and
     * saveFollowUsers fetches it itself if it is still null.
     */
    private AssignUserDao cacheDao;

    /**
     * Writes one page of follow entries into the cache and replaces any row already stored for the
     * same userId. The DAO is resolved before the empty check, so a null or empty list still
     * initialises cacheDao and then writes nothing.
     */
    private void saveFollowUsers(List<DataListBean> list){
        if (cacheDao == null) {
            cacheDao = DaoDataBase.getInstance(AppUtils.getContext()).assignUserDao();
        }

        if (EmptyUtils.isEmpty(list)) return;

        // Each server entry is turned into a new cache row. Six fields are copied: head image,
        // nickname, follow nickname, userId, gender and user type.
        for (DataListBean dataBean : list) {
            AssignUserBean userBean = new AssignUserBean();
            userBean.setHeadImg(dataBean.getHeadImg());
            userBean.setNickName(dataBean.getNickName());
            /*修改为最新的昵称*/
            userBean.setFollowNickName(dataBean.getFollowNickName());
            userBean.setUserId(dataBean.getUserId());
            userBean.setGender(dataBean.getGender());
            userBean.setUserType(dataBean.getUserType());

            /*已缓存的同一用户先删除*/
            List<AssignUserBean> followUsers = cacheDao.queryByUserId(dataBean.getUserId());
            // Only the first row returned for this userId is deleted. The delete runs before the
            // nickname check, so an entry with an empty nickname removes the cached user and
            // inserts nothing in its place. For example, an entry for userId 42 with nickName ""
            // deletes the old row for 42 and leaves no row for that user.
            if (!EmptyUtils.isEmpty(followUsers)){
                AssignUserBean userBeanInDb = followUsers.get(0);
                cacheDao.delete(userBeanInDb);
            }
            if (!TextUtils.isEmpty(userBean.getNickName())){
                cacheDao.insert(userBean);
            }
        }

    }

    /*上传图片文件*/
    @Override
    public void uploadImageFiles(Context context, ArrayList<String> imagePathList, final HttpCallback<DataBean> iView) {
        // Stays null when the path list is empty and is passed to upload unchanged in that case.
        MultipartBody requestBody = null;
        /*上传文件*/
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file;
        // Every path becomes one part under the shared field name "files". A single "fileType"
        // part with the value "8" follows all the file parts.
        if (!imagePathList.isEmpty() && imagePathList.size() > 0) {
            for (String filePath : imagePathList) {
                // The check is case-insensitive, so ".GIF" also matches. Other images are uploaded
                // from the path that FileUtils.getFilePath returns. GIFs are sent from their
                // own path.
                if (!filePath.toLowerCase().endsWith(".gif")) {
                    String savePath = FileUtils.getFilePath(filePath);
                    file = new File(savePath);
                } else {
                    file = new File(filePath);
                }

                // Each file is labelled application/octet-stream. OkHttp reads a file-backed body
                // only when it writes the request, so the file has to exist at send time and not
                // just when this line runs.
                RequestBody resquestBodyFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                builder.addFormDataPart("files", file.getName(), resquestBodyFile);
            }
            builder.addFormDataPart("fileType", "8");
            requestBody = builder.build();
        }
        // Uploads go to InitHelper.baseUrl, while the other requests in this class use
        // InitHelper.baseCommunityUrl.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl,context).upload(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(context,false) {
                    // The disposable is stored under a key built from getSelf() plus this
                    // subscriber's toString().
                    @Override
                    protected void onSubscribed(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(),d);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        iView.onFail(e);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        iView.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Sends the same multipart upload as uploadImageFiles but takes File objects directly. It does
     * no GIF check and no path lookup, and it labels each part multipart/form-data instead of
     * application/octet-stream.
     */
    @Override
    public void uploadImageFileList(Context context, ArrayList<File> imagePathFileList, final HttpCallback<DataBean> iView) {
        MultipartBody requestBody = null;
        //s上传文件
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (!imagePathFileList.isEmpty() && imagePathFileList.size() > 0) {
            for (File file : imagePathFileList) {
                RequestBody resquestBodyFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("files", file.getName(), resquestBodyFile);
            }
            builder.addFormDataPart("fileType", "8");
            // As in uploadImageFiles, an empty list leaves requestBody null.
            requestBody = builder.build();
        }
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl,context).upload(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(context,false) {
                    @Override
                    protected void onSubscribed(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(),d);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        iView.onFail(e);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        iView.onSuccess(dataBean);
                    }
                });
    }


    /**
     * Downloads the whole follow list page by page into the cache and reports to no callback. Each
     * successful non-empty page triggers a new call to this method for the next page. If the map
     * has no numeric "currentPage", Integer.parseInt throws NumberFormatException before any
     * request is made. Example with totalPage 3: page 1 clears the cache, saves its entries and
     * asks for page 2. Pages 2 and 3 each save and ask for the next page. The chain stops at the
     * first later page whose list is empty.
     */
    @Override
    public void loadAllFollowUsers(final Context context, final Map<String, String> map) {
        this.currentPage = Integer.parseInt(map.get("currentPage"));
        // Resolved again on every call, including each recursive one, so the handler always sees a
        // set DAO.
        cacheDao = DaoDataBase.getInstance(AppUtils.getContext()).assignUserDao();

        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseCommunityUrl, context)
                .formRequest("fans", "getAllFollowPage", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(context,false) {
                    @Override
                    protected void onSubscribed(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(),disposable);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        // The same handler object serves every page. It branches on the shared
                        // currentPage field, not on the page number that was requested.
                        List<DataListBean> list = dataBean.getDataList();

                        // Page 1 starts a fresh load, and the whole cache is cleared before the
                        // list check. An empty first page therefore leaves no cached follow users
                        // at all.
                        if (currentPage == 1){

                            cacheDao.deleteAll();

                            if (list == null || list.isEmpty()) return;

                            PageInfoBean pageInfo = dataBean.getPageInfo();
                            int totalSize = pageInfo.getTotalSize();

                            saveFollowUsers(list);

                            // When the server reports more than one page, the next request uses a
                            // newly built map with page currentPage + 1, pageSize 200 and the
                            // session's userId. Any other keys or pageSize the caller first passed
                            // are not carried forward.
                            if (pageInfo.getTotalPage() != 1){
                                currentPage++;
                                Map<String,String> params = new HashMap<>();
                                params.put("currentPage",String.valueOf(currentPage));
                                params.put("pageSize", String.valueOf(200));
                                params.put("userId",String.valueOf(UserSession.getInstance().getUserId(context)));
                                /*递归调用，直到下载完成*/
                                loadAllFollowUsers( context,params);
                            }
                        }else {
                            // Later pages do not consult pageInfo. They keep requesting until a
                            // page comes back null or empty, so a chain that completes ends with
                            // one request that returns no data.
                            if (list == null || list.isEmpty()) return;
                            saveFollowUsers(list);

                            // The field is advanced before it is written into params. The
                            // recursive call then parses that same number back into currentPage,
                            // so the field and the request stay in step.
                            currentPage++;
                            Map<String,String> params = new HashMap<>();
                            params.put("currentPage",String.valueOf(currentPage));
                            params.put("pageSize", String.valueOf(200));
                            params.put("userId",String.valueOf(UserSession.getInstance().getUserId(context)));
                            /*递归调用，直到下载完成*/
                            loadAllFollowUsers( context,params);
                        }
                    }
                });

    }


    /**
     * Serialises the map with the shared Gson instance into a JSON object of string values and
     * posts it as application/json to foodPlan/save.
     */
    @Override
    public void saveFoodPlan(Context context, Map<String, String> foodPlanMap, final HttpCallback<DataBean> iView) {
        String json = GsonHolder.getGson().toJson(foodPlanMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseCommunityUrl,context)
                .jsonRequest("foodPlan","save",body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(context,false) {
                    @Override
                    protected void onSubscribed(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(),d);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        iView.onFail(e);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        iView.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Sends a query-style request to shareDynamicConfig/getContent with the caller's params
     * unchanged.
     */
    @Override
    public void getShareContent(final Context context, final Map<String, String> params, final HttpCallback<DataBean> iView) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseCommunityUrl,context)
                .queryRequest("shareDynamicConfig","getContent",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(context,false) {
                    // Unlike every other request in this class, this disposable is only added to
                    // the model's disposables and is not registered with HttpClientManager.
                    @Override
                    protected void onSubscribed(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        iView.onFail(e);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        iView.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Builds the post body with fastjson and posts it to dynamic/save. userId and content come
     * from params, and the two URL lists are embedded as JSON arrays.
     */
    @Override
    public void publishDynamic(Context context, Map<String, String> params, List<String> imgList, List<String> gifFirstUrlList, final HttpCallback<DataBean> iView) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId",params.get("userId"));
        jsonObject.put("imageUrlList",imgList);
        jsonObject.put("gifFirstUrlList",gifFirstUrlList);
        // TextUtils.isEmpty treats null and "" alike, so a missing key and an empty location both
        // leave the field out of the JSON.
        if (!TextUtils.isEmpty(params.get("location")))
        jsonObject.put("location",params.get("location"));

        jsonObject.put("content",params.get("content"));

        String json = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseCommunityUrl,context)
                .jsonRequest("dynamic","save",body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(context,false) {
                    @Override
                    protected void onSubscribed(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(),d);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        iView.onFail(e);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        iView.onSuccess(dataBean);
                    }
                });

    }

    /**
     * Sends a query-style request to topic/getList. The params are passed through unchanged, and
     * the response goes straight to the callback.
     */
    @Override
    public void getTopicList(Context context, Map<String, String> params, final HttpCallback<DataBean> iView) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseCommunityUrl,context)
                .queryRequest("topic","getList",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(context,false) {
                    @Override
                    protected void onSubscribed(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(),d);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        iView.onFail(e);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        iView.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Posts to the same dynamic/save endpoint as publishDynamic, with two extra fields, userIds
     * and topicIds. Both are copied from params as plain strings, not arrays.
     */
    @Override
    public void publishDynamicWithMentions(Context context, Map<String, String> params,
                                           List<String> imgList, List<String> gifFirstUrlList,
                                           final HttpCallback<DataBean> iView) {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("userId", params.get("userId"));
        jsonObject.put("imageUrlList", imgList);
        jsonObject.put("gifFirstUrlList", gifFirstUrlList);
        jsonObject.put("content", params.get("content"));
        jsonObject.put("userIds", params.get("userIds"));
        jsonObject.put("topicIds", params.get("topicIds"));
        /*地址为空时不提交*/
        String location = params.get("location");
        if (!TextUtils.isEmpty(location)) {
            jsonObject.put("location", location);
        }

        // Fields are added in a fixed order, but the server reads them by key, so the order of the
        // put calls does not affect the request.
        String json = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseCommunityUrl, context)
                .jsonRequest("dynamic", "save", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(context, false) {
                    @Override
                    protected void onSubscribed(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        iView.onFail(e);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        iView.onSuccess(dataBean);
                    }
                });
    }
}
