/*
 * Publishes a long-form post: it uploads the post's images, then submits the title, metadata and
 * HTML-like content to the server. initFromIntent must run first, because it sets the DAO and map
 * type that every later step uses. It either starts a new draft from Intent extras or resumes the
 * single saved draft row. Each image is compressed, uploaded, and its URL or failure stored in
 * shared maps that are persisted as JSON after every change. Once the count of successes reaches
 * the saved total, submitLongText swaps image paths for URLs and posts the result, broadcasting
 * progress and outcome through ProgressEvent on the bus.
 */
package com.dralerex.drasalor.android.moudle_community.publish;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norvonor.netexpand.request.PostRequest;
import com.norvonor.netexpand.request.UploadRequest;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.EditorTextStyleBean;
import com.dralerex.drasalor.android.lib_common.bean.ReleaseLongTextResultBean;
import com.dralerex.drasalor.android.lib_common.bean.SaveLongTextBean;
import com.dralerex.drasalor.android.lib_common.compress.CompressFilter;
import com.dralerex.drasalor.android.lib_common.compress.CompressListener;
import com.dralerex.drasalor.android.lib_common.compress.ImageCompressor;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.SaveLongTextDao;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.Instance.ProgressEvent;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.UriUtils;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * @Description: 长文发布管理器
 */
public class ReleaseLongTextManager {
    /**
     * Log tag shared by every log call here except the one in onSaveFailed.
     */
    public static final String TAG = "ReleaseLongText";
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_SUCCESS = 1;

    /**
     * Posted as the save status whenever an upload, the final submit or the save fails; the other
     * two statuses are private.
     */
    public static final int STATUS_FAILED = 2;

    /** 封面图的key */
    private static final Integer COVER_IMAGE_KEY = -1;

    /**
     * Eagerly built singleton, so the maps and fields below survive between publishes until
     * resetState clears them.
     */
    private static final ReleaseLongTextManager INSTANCE = new ReleaseLongTextManager();

    /** 待上传的图片 */
    private HashMap<Integer, String> imagePaths = new HashMap<>();

    /** 已经成功上传的图片 */
    private HashMap<Integer, String> successPaths = new HashMap<>();

    /** 失败的图片 */
    private HashMap<Integer, String> failedPaths = new HashMap<>();

    /** 已经上传的图片个数 */
    private int uploadedCount;

    /** 保存信息 */
    private SaveLongTextBean saveBean;

    /** 标题 */
    private String title;

    /** 内容 */
    private ArrayList<EditorTextStyleBean> editList;

    /** 封面图的路径 */
    private String coverImg;

    /** 用户id */
    private String userId;

    /** 位置 */
    private String location;

    /** 主题 */
    private String topicIds;

    /** 用户 */
    private String userIds;

    /**
     * Kept only so hasUserIdExtra can check its "userId" extra; clearIntent drops it.
     */
    private Intent intent;

    /**
     * Gson type for HashMap<Integer, String>, so saved maps deserialize with Integer keys that
     * match COVER_IMAGE_KEY and list positions.
     */
    private Type mapType;

    /** 数据存取的dao */
    private SaveLongTextDao dao;

    /** 所有图片是否已经上传 */
    private boolean allUploaded;

    /**
     * Private so getInstance is the only way in.
     */
    private ReleaseLongTextManager() {
    }

    /**
     * Streams the given (possibly compressed) Uri to "system/uploadFiles" as a multipart file
     * named "img", or "img.gif" for a GIF. The result is stored under the image's index, and the
     * maps are persisted after each callback.
     */
    private void uploadImage(final int index, final String path, Uri uri) {
        try {
            InputStream inputStream = AppUtils.getApp().getContentResolver().openInputStream(uri);
            HttpClient.request(new UploadRequest("system/uploadFiles")
                    .addParam("fileType", "8")
                    .addStream("files", inputStream, "img" + (ShareBitmapHelper.isGifUri(AppUtils.getApp(), uri) ? ".gif" : ""))
            ).execute(new HttpCallback<DataBean>() {
                @Override
                public void onFailure(int code, String errorMsg) {
                    // The failed path is kept and persisted, so resuming from the draft uploads it
                    // again.
                    LogUtils.e(TAG, new IllegalArgumentException(code + " " + errorMsg));
                    if (null != failedPaths) {
                        failedPaths.put(index, path);
                        LogUtils.d(TAG, "图片上传状态：上传失败 ：" + index);
                        saveBean.setFailedPaths(GsonHolder.getGson().toJson(failedPaths));
                        dao.update(saveBean);
                    }

                    // The failure event carries the HTTP code and message; checkAllUploaded posts
                    // it with STATUS_FAILED unless all images are already in.
                    ProgressEvent event = new ProgressEvent();
                    event.setErrorCode(code);
                    event.setErrorMsg(errorMsg);
                    checkAllUploaded(event);
                }

                @Override
                public void onSuccess(DataBean dataBean) {
                    // Only the first returned URL is kept, one URL per uploaded image.
                    LogUtils.e(TAG, String.valueOf(dataBean.getImgUrl()));
                    if (null != successPaths) {
                        List<String> imgUrl = dataBean.getImgUrl();
                        if (EmptyUtils.isEmpty(imgUrl)) {
                            LogUtils.e(TAG, "图片为空");
                            // An empty URL list is recorded as a failure for this image.
                            markUploadFailed(index, path, new ProgressEvent());
                            return;
                        }
                        successPaths.put(index, imgUrl.get(0));
                        LogUtils.d(TAG, "图片上传状态：上传成功 ：" + index + " path = " + dataBean.getImgUrl().toString());
                        saveBean.setSuccessPaths(GsonHolder.getGson().toJson(successPaths));
                        dao.update(saveBean);
                        // uploadedCount was seeded from earlier successes, so progress counts
                        // images finished in a previous run too.
                        uploadedCount += 1;
                        updateProgress(uploadedCount);
                        // Passing null means a success that doesn't finish the set posts nothing
                        // here; updateProgress already reported it.
                        checkAllUploaded(null);
                    }
                }
            });
        } catch (FileNotFoundException e) {
            // If the file cannot be opened, the image is recorded as failed.
            e.printStackTrace();
            markUploadFailed(index, path, new ProgressEvent());
        }
    }

    /**
     * Shared by the empty-URL case and the unopenable-file case.
     */
    private void markUploadFailed(int index, String path, ProgressEvent event) {
        if (null != failedPaths) {
            failedPaths.put(index, path);
            saveBean.setFailedPaths(GsonHolder.getGson().toJson(failedPaths));
            dao.update(saveBean);
        }
        checkAllUploaded(event);
    }

    /**
     * Submits once successPaths holds as many entries as the saved total. For example, with a
     * total of 3, the third success triggers submitLongText. A failed image keeps the count below
     * the total, so this run does not submit.
     */
    private void checkAllUploaded(ProgressEvent progressEvent) {
        LogUtils.d(TAG, "成功 ：" + successPaths.size() + "  总：" + saveBean.getTotal());
        if (successPaths.size() == saveBean.getTotal()) {
            allUploaded = true;
            submitLongText();
        } else {
            if (null != progressEvent) {
                BusManager.getBus().post(progressEvent.setSaveStatus(STATUS_FAILED));
            }
        }
    }

    /**
     * Joins each item's text; an item without text but with an image path becomes an img tag with
     * an onclick handler. An item that has both emits only its text, and one with neither adds
     * nothing.
     */
    private String buildContent(List<EditorTextStyleBean> list) {
        StringBuilder contentBuilder = new StringBuilder();
        for (EditorTextStyleBean editorTextStyleBean : list) {
            if (null != editorTextStyleBean.getContent()) {
                contentBuilder.append(editorTextStyleBean.getContent());
            } else if (null != editorTextStyleBean.getImgPath()) {
                contentBuilder.append("<img onclick='clickLangTextImg(this)'src=\"");
                contentBuilder.append(editorTextStyleBean.getImgPath());
                contentBuilder.append("\"/>");
            }
        }
        return contentBuilder.toString();
    }

    public static ReleaseLongTextManager getInstance() {
        return INSTANCE;
    }

    /**
     * Clears the three maps and the uploaded flag, but leaves title, editList, the other fields
     * and the DAO row untouched.
     */
    private void resetState() {
        if (!EmptyUtils.isEmpty(imagePaths)) {
            imagePaths.clear();
        }

        if (!EmptyUtils.isEmpty(successPaths)) {
            successPaths.clear();
        }

        if (!EmptyUtils.isEmpty(failedPaths)) {
            failedPaths.clear();
        }
        allUploaded = false;
    }

    /**
     * A ServerException supplies the error code and message; any other Throwable gives a failure
     * event without them.
     */
    private void onSaveFailed(Throwable e) {
        ProgressEvent progressEvent = new ProgressEvent();
        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            int errorCode = serverException.getCode();
            String errorMsg = serverException.getMsg();
            progressEvent.setErrorCode(errorCode);
            progressEvent.setErrorMsg(errorMsg);
        }
        BusManager.getBus().post(progressEvent.setSaveStatus(STATUS_FAILED));
        LogUtils.d("uploadDynamicImage", "onFail");
    }

    /**
     * The draft row and maps are cleared before the success event, so a later initFromIntent
     * starts a fresh draft. The 500 ms sleep blocks whichever thread delivers the callback.
     */
    private void onSaveSuccess() {
        LogUtils.d(TAG, "onSaveLongTextSuccess");
        clearSavedState();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        showSuccessToast();
        BusManager.getBus().post(new ProgressEvent().setSaveStatus(STATUS_SUCCESS));
    }

    /**
     * With no images, the text is submitted at once. Otherwise every pending image starts its own
     * asynchronous compress-and-upload, and the callbacks converge in checkAllUploaded.
     */
    private void uploadImages(final HashMap<Integer, String> imgMap) {
        if (EmptyUtils.isEmpty(imgMap)) {
            allUploaded = true;
            submitLongText();
            return;
        }

        // Starts the count at earlier successes; on resume, 2 of 5 done reports progress 2/5
        // before any new upload.
        uploadedCount = successPaths.size();
        updateProgress(uploadedCount);
        for (Integer index : imgMap.keySet()) {
            final int position = index;
            final String path = imgMap.get(index);
            compressAndUpload(position, path);
        }
    }

    /**
     * GIFs are excluded by the filter so they keep their animation. If compression fails, the
     * original Uri is uploaded instead, so a compression error never blocks the upload.
     */
    private void compressAndUpload(final int position, final String path) {
        ImageCompressor.with(AppUtils.getApp())
                .load(UriUtils.toUri(path))
                .ignoreBy(500)
                .filter(new CompressFilter() {
                    @Override
                    public boolean apply(String s) {
                        // GIF 图片不压缩
                        return !ShareBitmapHelper.isGifUri(AppUtils.getApp(), UriUtils.toUri(path));
                    }
                })
                .setListener(new CompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Uri file) {
                        uploadImage(position, path, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        uploadImage(position, path, UriUtils.toUri(path));
                    }
                }).launch();
    }

    /**
     * Runs only after allUploaded is set; successPaths holds image URLs keyed by position, plus
     * the cover under COVER_IMAGE_KEY.
     */
    private void submitLongText() {
        if (allUploaded) {
            Map<String, Object> params = new HashMap<>();

            // Cover Image
            if (!EmptyUtils.isEmpty(successPaths)) {
                // The cover is taken out of successPaths so it is not also sent as a content
                // image.
                String coverUrl = successPaths.get(COVER_IMAGE_KEY);
                if (!EmptyUtils.isEmpty(coverUrl)) {
                    params.put("coverImg", coverUrl);
                    successPaths.remove(COVER_IMAGE_KEY);
                }
            }

            params.put("title", title);
            // Falls back to the logged-in user's id when neither the Intent nor the draft gave
            // one.
            if (EmptyUtils.isEmpty(userId)) {
                params.put("userId", UserSession.getInstance().loadUserId(AppUtils.getApp()));
            } else {
                params.put("userId", userId);
            }
            if (!EmptyUtils.isEmpty(location)) {
                params.put("location", location);
            }
            if (!EmptyUtils.isEmpty(topicIds)) {
                params.put("topicIds", topicIds);
            }
            if (!EmptyUtils.isEmpty(userIds)) {
                params.put("userIds", userIds);
            }
            if (!EmptyUtils.isEmpty(successPaths)) {
                Set<Integer> keys = successPaths.keySet();
                // Sorts keys ascending so URLs follow the editor order. For example, keys {2,0,1}
                // give URLs for 0, 1, 2.
                TreeSet<Integer> sortedKeysSet = new TreeSet<>(new Comparator<Integer>() {
                    @Override
                    public int compare(Integer o1, Integer o2) {
                        return o1 - o2;
                    }
                });
                sortedKeysSet.addAll(keys);
                List<String> imgUrls = new ArrayList<>();
                for (Integer key : sortedKeysSet) {
                    imgUrls.add(successPaths.get(key));
                }
                // Copied before the loop below consumes imgUrls, so the request keeps the full
                // list.
                params.put("imageUrlList", new ArrayList<>(imgUrls));

                // Each editor item with an image path gets the next URL in order. With URLs [a,b]
                // and image items x, y, x gets a and y gets b, and buildContent then writes the
                // URLs into the img tags.
                for (EditorTextStyleBean editorTextStyleBean : editList) {
                    if (!imgUrls.isEmpty() && !TextUtils.isEmpty(editorTextStyleBean.getImgPath())) {
                        editorTextStyleBean.setImgPath(imgUrls.get(0));
                        imgUrls.remove(0);
                    }
                }
            }

            params.put("content", buildContent(editList));

            submitToServer(params);
        }
    }

    /**
     * Writes one draft row with a fixed save id. imagePaths and total here include the cover, so
     * checkAllUploaded expects the cover's upload as well.
     */
    private void saveDraft() {
        saveBean = new SaveLongTextBean();
        saveBean.setSaveId(10010L);
        saveBean.setTitle(title);
        saveBean.setContent(GsonHolder.getGson().toJson(editList));
        saveBean.setCoverImg(coverImg);
        saveBean.setImagePaths(GsonHolder.getGson().toJson(imagePaths));
        saveBean.setTopicIds(topicIds);
        saveBean.setUserIds(userIds);
        saveBean.setUserId(userId);
        saveBean.setLocation(location);
        saveBean.setTotal(imagePaths.size());
        String firstImagePath;
        // The preview image is the cover if present, else the content image at key 0, else an
        // empty string.
        if (!EmptyUtils.isEmpty(coverImg)) {
            firstImagePath = coverImg;
        } else {
            if (EmptyUtils.isEmpty(imagePaths)) {
                firstImagePath = "";
            } else {
                firstImagePath = imagePaths.get(0);
            }
        }
        saveBean.setFirstImagePath(firstImagePath);
        dao.insert(saveBean);
    }

    /**
     * Toast failures are reported to Bugly as caught exceptions instead of propagating.
     */
    private void showSuccessToast() {
        try {
            ToastUtils.show(AppUtils.getApp(), "发布成功");
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Does nothing until saveDraft or a resume has set saveBean; otherwise it persists the count
     * and posts it with the total.
     */
    private void updateProgress(int uploaded) {
        if (null != saveBean) {
            saveBean.setProgress(uploaded);
            dao.update(saveBean);
            ProgressEvent progressEvent = new ProgressEvent().setProgress(uploaded, saveBean.getTotal());
            BusManager.getBus().post(progressEvent);
        }
    }

    /**
     * Also callable from outside to drop the saved draft, so the next initFromIntent builds a new
     * one from its Intent.
     */
    public void clearSavedState() {
        resetState();
        if (null != dao) {
            dao.deleteAll();
        }
    }

    /**
     * True only while an Intent is held and its "userId" extra is non-empty.
     */
    public boolean hasUserIdExtra() {
        return null != intent && !EmptyUtils.isEmpty(intent.getStringExtra("userId"));
    }

    public void clearIntent() {
        if (null != intent) {
            intent = null;
        }
    }

    /**
     * 提交数据到服务器端
     */
    public void submitToServer(Map<String, Object> paramsMap) {
        HttpClient.request(new PostRequest("fullPaper/save")
                .json(GsonHolder.getGson().toJson(paramsMap))
                .setBaseUrl(InitHelper.communityUrl)
        ).execute(new HttpCallback<ReleaseLongTextResultBean>() {
            @Override
            public void onFailure(int code, String errorMsg) {
                LogUtils.e(TAG, code + "  " + errorMsg);
                BusManager.getBus().post(new ProgressEvent().setErrorMsg(errorMsg).setErrorCode(code).setSaveStatus(STATUS_FAILED));
            }

            @Override
            public void onSuccess(ReleaseLongTextResultBean dataBean) {
                onSaveSuccess();
            }
        });
    }

    /**
     * The draft table decides the path. With no rows, the post comes from Intent extras; otherwise
     * the first saved row is resumed and the Intent only feeds hasUserIdExtra.
     */
    public void initFromIntent(Intent intent) {
        resetState();
        this.intent = intent;
        mapType = new TypeToken<HashMap<Integer, String>>() {
        }.getType();
        dao = DaoDataBase.getInstance(AppUtils.getApp()).saveLongTextDao();
        List<SaveLongTextBean> saveLongTextBeans = dao.getAll();
        if (null == saveLongTextBeans || dao.getAll().isEmpty()) {
            ArrayList<String> imgList = intent.getStringArrayListExtra("contentImagePaths");
            if (!EmptyUtils.isEmpty(imgList)) {
                int n = imgList.size();
                int i = 0;
                // Content images are keyed by list position 0..n-1, the same keys later sorted in
                // submitLongText.
                while (i < n) {
                    imagePaths.put(i, imgList.get(i));
                    i++;
                }
            }
            title = intent.getStringExtra("title");
            coverImg = intent.getStringExtra("coverImagePath");
            userId = intent.getStringExtra("userId");
            topicIds = intent.getStringExtra("topicIds");
            userIds = intent.getStringExtra("userIds");
            location = intent.getStringExtra("location");
            editList = intent.getParcelableArrayListExtra("editList");
            // The cover joins the upload set under -1, keeping it apart from content positions.
            if (!EmptyUtils.isEmpty(coverImg)) {
                imagePaths.put(COVER_IMAGE_KEY, coverImg);
            }
            // The draft is saved before uploads begin, because upload callbacks call dao.update on
            // saveBean.
            saveDraft();
            uploadImages(imagePaths);
        } else {
            // Resumes from the first row; maps missing from the row stay as resetState left them,
            // empty.
            saveBean = dao.getAll().get(0);
            if (null != saveBean) {
                userId = saveBean.getUserId();
                title = saveBean.getTitle();
                topicIds = saveBean.getTopicIds();
                userIds = saveBean.getUserIds();
                location = saveBean.getLocation();
                editList = GsonHolder.getGson().fromJson(saveBean.getContent(), new TypeToken<ArrayList<EditorTextStyleBean>>() {
                }.getType());
                coverImg = saveBean.getCoverImg();

                if (!EmptyUtils.isEmpty(saveBean.getSuccessPaths())) {
                    successPaths = GsonHolder.getGson().fromJson(saveBean.getSuccessPaths(), mapType);
                    LogUtils.d(TAG, "重新上传：已成功" + successPaths.size());
                }

                if (!EmptyUtils.isEmpty(saveBean.getFailedPaths())) {
                    failedPaths = GsonHolder.getGson().fromJson(saveBean.getFailedPaths(), mapType);
                }

                if (!EmptyUtils.isEmpty(saveBean.getImagePaths())) {
                    imagePaths = GsonHolder.getGson().fromJson(saveBean.getImagePaths(), mapType);
                    LogUtils.d(TAG, "重新上传：总计" + imagePaths.size());
                }

                // Only images without a stored URL are uploaded again, which covers both failed
                // and never-finished ones.
                if (!EmptyUtils.isEmpty(successPaths)) {
                    Set<Integer> successKeySet = successPaths.keySet();
                    for (Integer integer : successKeySet) {
                        imagePaths.remove(integer);
                    }
                }

                LogUtils.d(TAG, "重新上传：需要上传" + imagePaths.size());
                // If everything had already succeeded, the text is submitted straight away.
                if (!EmptyUtils.isEmpty(imagePaths)) {
                    uploadImages(imagePaths);
                } else {
                    allUploaded = true;
                    submitLongText();
                }
            }
        }
    }
}
