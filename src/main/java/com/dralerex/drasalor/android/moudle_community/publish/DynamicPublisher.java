/*
 * Publishes a post with pictures through a single shared instance that keeps its state between
 * calls. start() either builds a new draft from Intent extras or resumes the one stored by
 * SaveDynamicDao. It then runs two upload tracks at once: every picture is compressed and
 * uploaded, and the first frame of each GIF is extracted on an IO thread and uploaded as well.
 * Each result goes into a position-keyed success or failure map, which is written back to the
 * draft as JSON. When both done flags are set, trySubmit sends the content and the sorted URLs to
 * "dynamic/save". Progress and failures reach the UI as ProgressEvents on the bus, with save
 * status 1 after success and 2 on the failure paths.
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
import com.dralerex.drasalor.android.lib_common.bean.SaveDynamicBean;
import com.dralerex.drasalor.android.lib_common.compress.CompressFilter;
import com.dralerex.drasalor.android.lib_common.compress.CompressListener;
import com.dralerex.drasalor.android.lib_common.compress.ImageCompressor;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.SaveDynamicDao;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.Instance.ProgressEvent;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ImageUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.UriUtils;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class DynamicPublisher {

    /**
     * Log tag used by most upload log lines in this class.
     */
    public static final String TAG = "ReleaseDynamic";

    private static final DynamicPublisher INSTANCE = new DynamicPublisher();

    private Intent intent;
    private String content;
    private boolean topicDynamic;
    private String userIds;
    private String location;
    private String topicIds;

    /**
     * Picture position in the user's selection mapped to its local path or URI string; on resume
     * it holds only the positions still to upload.
     */
    private HashMap<Integer, String> imagePaths = new HashMap<>();

    /**
     * Position mapped to the first URL returned for that picture; its size is compared with the
     * draft total to decide when all pictures are done.
     */
    private HashMap<Integer, String> successPaths = new HashMap<>();

    /**
     * Position mapped to the local path of a picture whose upload failed; persisted so the draft
     * records it.
     */
    private HashMap<Integer, String> failedPaths = new HashMap<>();

    /**
     * Frame index mapped to the file path of an extracted GIF first frame. The indexes count the
     * frames found, not the picture positions.
     */
    private HashMap<Integer, String> gifPaths = new HashMap<>();

    private HashMap<Integer, String> successGifPaths = new HashMap<>();

    private HashMap<Integer, String> failedGifPaths = new HashMap<>();

    /**
     * Draft row that mirrors this upload; every change to the maps is written through to it with
     * dynamicDao.update.
     */
    private SaveDynamicBean saveBean;

    private SaveDynamicDao dynamicDao;

    private SpUtils prefs;

    /**
     * imagesDone and gifsDone are both required before trySubmit sends anything, so whichever
     * track finishes last triggers the submission.
     */
    private boolean imagesDone;

    private boolean gifsDone;

    /**
     * Gson type for HashMap<Integer, String>, used to read every map back from the draft. It is
     * set in start() before any fromJson call.
     */
    private Type mapType;

    /**
     * Running count of uploaded pictures. It is seeded from successPaths so a resumed draft
     * continues counting from the pictures already done.
     */
    private int uploadedCount;

    /**
     * 监听图片上传结果
     */
    private void onImageUploaded(ProgressEvent event) {
        // Completion needs every picture to succeed. For example, with a total of 4 and 3
        // successes and 1 failure, the sizes never match, imagesDone stays false, and the post is
        // not sent until a later start() retries the draft.
        LogUtils.d(TAG, "成功 ：" + successPaths.size() + "  总：" + saveBean.getTotal());
        if (successPaths.size() == saveBean.getTotal()) {
            imagesDone = true;
            trySubmit();
        } else {
            // Success calls pass null, so only failures post a status 2 event here; ordinary
            // progress goes out through updateProgress.
            if (event != null)
                BusManager.getBus().post(event.setSaveStatus(2));
        }
    }

    private void onGifUploaded(ProgressEvent event) {
        // Same rule for GIF frames: success count must equal the stored gifTotal.
        if (successGifPaths.size() == saveBean.getGifTotal()) {
            gifsDone = true;
            trySubmit();
        } else {
            if (event != null)
                BusManager.getBus().post(event.setSaveStatus(2));
        }
    }

    private void onSaveDynamicSuccess(DataBean dataBean) {
        LogUtils.d("uploadDynamicImage", "onSaveDynamicSuccess");
        // The stored draft is deleted before clearDraft also resets the in-memory maps and flags,
        // so the next start() builds a fresh draft.
        dynamicDao.deleteAll();
        clearDraft();
        prefs.putBoolean("isSaving", false);
        try {
            // Holds the callback's thread for 500 ms before the success toast and the status 1
            // event.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        showPublishSuccess();
        BusManager.getBus().post(new ProgressEvent().setSaveStatus(1));
    }

    private void onSaveTopicDynamicSuccess(DataBean dataBean) {
        LogUtils.d("uploadDynamicImage", "onSaveTopicDynamicSuccess");
        // Same steps as onSaveDynamicSuccess, reached through the topic path.
        dynamicDao.deleteAll();
        clearDraft();
        prefs.putBoolean("isSaving", false);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        showPublishSuccess();
        BusManager.getBus().post(new ProgressEvent().setSaveStatus(1));
    }

    /**
     * 保存草稿中的上传进度并通知界面
     */
    private void updateProgress(int progress) {
        // Skipped when no draft exists yet. Example: with a total of 3 after the second success,
        // the event carries progress 2 of 3, and the draft stores 2.
        if(saveBean!=null) {
            saveBean.setProgress(progress);
            dynamicDao.update(saveBean);
            ProgressEvent event = new ProgressEvent().setProgress(progress, saveBean.getTotal());
            BusManager.getBus().post(event);
        }
    }

    private void onSaveFail(Throwable t) {
        ProgressEvent event = new ProgressEvent();
        // Error code and message are filled only for ServerException; any other throwable yields a
        // status 2 event with no code or message.
        if (t instanceof ServerException) {
            ServerException se = (ServerException) t;
            int errCode = se.getCode();
            String errMsg = se.getMsg();
            event.setErrorCode(errCode);
            event.setErrorMsg(errMsg);
        }

        BusManager.getBus().post(event.setSaveStatus(2));

        LogUtils.d("uploadDynamicImage", "onFail");
    }

    private void uploadImages(final HashMap<Integer, String> imagePaths) {
        // With no pictures this track counts as finished immediately, so trySubmit can fire from
        // the GIF track alone.
        if (EmptyUtils.isEmpty(imagePaths)) {//没有图片
            imagesDone = true;
            trySubmit();
            return;
        }
        // On resume, for example 2 of 5 pictures stored as done, progress starts at 2 and later
        // successes count 3, 4 and 5.
        uploadedCount = successPaths.size();
        updateProgress(uploadedCount);

        for (final Integer position : imagePaths.keySet()) {
            final String imagePath = imagePaths.get(position);
            prepareImage(position, imagePath);
        }
    }

    private void prepareImage(final int position, final String imagePath) {
        // ignoreBy receives 500. The filter returns false for GIF sources, and compressed or
        // original URIs both end in uploadImage.
        ImageCompressor.with(AppUtils.getAppContext()).load(UriUtils.toUri(imagePath)).ignoreBy(500)
                .filter(new CompressFilter() {
                    @Override
                    public boolean apply(String path) {
                       return !ShareBitmapHelper.isGifUri(AppUtils.getAppContext(), UriUtils.toUri(imagePath));
                    }
                })
                .setCompressListener(new CompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Uri uri) {
                        uploadImage(uri, position, imagePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // If compression fails, the original URI is uploaded instead, so a
                        // compressor error does not by itself mark the picture failed.
                        uploadImage(UriUtils.toUri(imagePath), position, imagePath);
                    }
                })
                .launch();
    }

    private void uploadImage(Uri imageUri, final int position, final String imagePath) {
        try {
            // The content resolver opens both file paths and content URIs; if it throws here, the
            // catch below records the picture as failed.
            InputStream inputStream = AppUtils.getAppContext().getContentResolver().openInputStream(imageUri);
            HttpClient.execute(new UploadRequest("system/uploadFiles")
                    .addQueryParam("fileType", "8")
                    .addStream("files", inputStream, "img"+((ShareBitmapHelper.isGifUri(AppUtils.getAppContext(), imageUri))?".gif":"")))
                    .enqueue(new HttpCallback<DataBean>() {
                        @Override
                        public void onSuccess(DataBean dataBean) {
                            LogUtils.e(TAG, String.valueOf(dataBean.getImgUrl()));
                            if (successPaths != null) {
                                List<String> imgUrl = dataBean.getImgUrl();
                                // With an empty URL list this position is recorded as a failure.
                                if (EmptyUtils.isEmpty(imgUrl)) {
                                    LogUtils.e(TAG, "图片为空");
                                    recordImageFailure(position, imagePath);
                                    return;
                                }
                                // Only the first returned URL is kept for the position; the map is
                                // then persisted so a later resume skips this picture.
                                successPaths.put(position, imgUrl.get(0));
                                LogUtils.d(TAG, "图片上传状态：上传成功 ：" + successPaths.size() + " path = " + dataBean.getImgUrl().toString());
                                saveBean.setSuccessPaths(GsonHolder.getGson().toJson(successPaths));
                                dynamicDao.update(saveBean);
                                // Pre-increment makes the event carry the count after this
                                // picture, e.g. 0 becomes 1 on the first success.
                                updateProgress(++uploadedCount);
                                onImageUploaded(null);
                            }
                        }

                        @Override
                        public void onFail(int code, String message) {
                            LogUtils.e(TAG, new IllegalArgumentException(code + " " + message));
                            if (failedPaths != null) {
                                // The failure is persisted, and the error code and message travel
                                // in the event that onImageUploaded posts with status 2.
                                failedPaths.put(position, imagePath);
                                LogUtils.d(TAG, "图片上传状态：上传失败 ：" + position);
                                saveBean.setFailedPaths(GsonHolder.getGson().toJson(failedPaths));
                                dynamicDao.update(saveBean);
                            }
                            ProgressEvent event = new ProgressEvent();
                            event.setErrorCode(code);
                            event.setErrorMsg(message);
                            onImageUploaded(event);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            recordImageFailure(position, imagePath);
        }
    }

    /**
     * Shared path for an empty URL list and for stream or request exceptions. The event posted has
     * no error code or message.
     */
    private void recordImageFailure(int position, String imagePath) {
        failedPaths.put(position, imagePath);
        saveBean.setFailedPaths(GsonHolder.getGson().toJson(failedPaths));
        dynamicDao.update(saveBean);
        onImageUploaded(new ProgressEvent());
    }

    private void uploadGifs(HashMap<Integer, String> gifPaths) {
        // With zero GIF frames, which collectGifFrames reports as an empty map, the GIF track
        // finishes at once.
        if (EmptyUtils.isEmpty(gifPaths)) {//没有图片
            gifsDone = true;
            trySubmit();
            return;
        }
        for (final Integer position : gifPaths.keySet()) {
            uploadGifFirstFrame(position, gifPaths.get(position));
        }
    }

    private void collectGifFrames(final HashMap<Integer, String> imagePaths) {
        Observable.create(new ObservableOnSubscribe<HashMap<Integer, String>>() {
            @Override
            public void subscribe(ObservableEmitter<HashMap<Integer, String>> e) throws Exception {
                // Runs on an IO thread because each GIF is decoded into a frame file; non-GIF
                // paths are skipped.
                List<File> gifFrames = new ArrayList<>();
                for (int position : imagePaths.keySet()) {
                    String imagePath = imagePaths.get(position);
                    if (ShareBitmapHelper.isGifPath(AppUtils.getAppContext(), imagePath)) {//对于gif取第一帧
                        File imageFile = ImageUtils.convertToImageFile(imagePath);
                        gifFrames.add(imageFile);
                    }
                }
                HashMap<Integer, String> frames = new HashMap<>();
                // Frames are re-keyed 0..n-1 in the order collected, so these keys do not match
                // picture positions in imagePaths.
                for (int i = 0; i < gifFrames.size(); i++) {
                    frames.put(i, gifFrames.get(i).getAbsolutePath());
                }
                e.onNext(frames);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HashMap<Integer, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HashMap<Integer, String> gifFrames) {
                        // Back on the main thread, the frames are merged into gifPaths, and
                        // gifTotal is set to the merged size, which onGifUploaded compares
                        // against. Then the frames are uploaded.
                        gifPaths.putAll(gifFrames);
                        saveBean.setGifPaths(GsonHolder.getGson().toJson(gifPaths, mapType));
                        saveBean.setGifTotal(gifPaths.size());
                        LogUtils.d(TAG, "GIF首帧图片总数：" + gifPaths.size());
                        dynamicDao.update(saveBean);
                        uploadGifs(gifPaths);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A frame extraction error ends the GIF track with a status 2 event;
                        // gifsDone stays false, so nothing is submitted.
                        e.printStackTrace();
                        onSaveFail(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void uploadGifFirstFrame(final int position, final String gifImagePath) {
        HttpClient.execute(new UploadRequest("system/uploadFiles")
                .addQueryParam("fileType", "8")
                .addFile("files", new File(gifImagePath)))
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onSuccess(DataBean dataBean) {
                        List<String> imgUrl = dataBean.getImgUrl();
                        // An empty URL list is routed into this callback's own onFail with code 0,
                        // so it is handled as a failure.
                        if (EmptyUtils.isEmpty(imgUrl)) {
                            onFail(0, "图片为空");
                            return;
                        }
                        if (successGifPaths != null) {
                            successGifPaths.put(position, imgUrl.get(0));
                            saveBean.setSuccessGifPaths(GsonHolder.getGson().toJson(successGifPaths));
                            dynamicDao.update(saveBean);
                            LogUtils.d("ReleaseDynamic", "GIF首帧图片上传状态：上传成功 ：" + position + " path = " + dataBean.getImgUrl().toString());
                            onGifUploaded(null);
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        LogUtils.d("ReleaseDynamic", "GIF首帧图片上传状态：上传失败 " + position);
                        if (failedGifPaths != null) {
                            // The failed frame path is stored under its frame index and persisted;
                            // onGifUploaded then posts the status 2 event carrying the code and
                            // message.
                            failedGifPaths.put(position, gifImagePath);
                            saveBean.setFailedGifPaths(GsonHolder.getGson().toJson(failedGifPaths));
                            dynamicDao.update(saveBean);
                        }
                        ProgressEvent event = new ProgressEvent();
                        event.setErrorCode(code);
                        event.setErrorMsg(message);
                        onGifUploaded(event);
                    }
                });
    }

    private void trySubmit() {

        // Called from both tracks and from their empty shortcuts; the request is built only once
        // both flags are true.
        if (imagesDone && gifsDone) {
            Map<String, Object> params = new HashMap<>();
            params.put("content", content);
            params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(AppUtils.getAppContext())));
            if (!TextUtils.isEmpty(location)) {
                params.put("location", location);
            }
            if (!EmptyUtils.isEmpty(successPaths)) {
                Set<Integer> keys = successPaths.keySet();
                // Ascending order restores the user's picture order. For example, uploads that
                // finish as keys 2, 0, 1 are sent as the URLs for 0, 1, 2, because the HashMap's
                // own key order is not relied on.
                TreeSet<Integer> sortedKeys = new TreeSet<>(new Comparator<Integer>() {
                    @Override
                    public int compare(Integer integer, Integer t1) {
                        return integer - t1;
                    }
                });
                sortedKeys.addAll(keys);
                List<String> images = new ArrayList<>();
                for (Integer key : sortedKeys) {
                    images.add(successPaths.get(key));
                }
                params.put("imageUrlList", images);
            }
            if (!EmptyUtils.isEmpty(successGifPaths)) {
                Set<Integer> keys = successGifPaths.keySet();
                TreeSet<Integer> sortedKeys = new TreeSet<>(new Comparator<Integer>() {
                    @Override
                    public int compare(Integer integer, Integer t1) {
                        return integer - t1;
                    }
                });
                sortedKeys.addAll(keys);
                List<String> gifImages = new ArrayList<>();
                for (Integer key : sortedKeys) {
                    gifImages.add(successGifPaths.get(key));
                }
                params.put("gifFirstUrlList", gifImages);
            }
            // Topic posts add topicIds and userIds and go through postTopicDynamic. Both branches
            // send to the same "dynamic/save" endpoint.
            if (topicDynamic) {
                params.put("topicIds", topicIds);
                params.put("userIds", userIds);
                postTopicDynamic(params);
            } else {
                save(params);
            }
        }
    }

    private DynamicPublisher() {
    }

    public static DynamicPublisher getInstance() {
        return INSTANCE;
    }

    /**
     * Clears every map and both done flags but leaves saveBean, the Intent and the text fields
     * unchanged.
     */
    private void reset() {
        if (!EmptyUtils.isEmpty(imagePaths))
            imagePaths.clear();
        if (!EmptyUtils.isEmpty(successPaths))
            successPaths.clear();
        if (!EmptyUtils.isEmpty(failedPaths))
            failedPaths.clear();
        if (!EmptyUtils.isEmpty(gifPaths))
            gifPaths.clear();
        if (!EmptyUtils.isEmpty(successGifPaths))
            successGifPaths.clear();
        if (!EmptyUtils.isEmpty(failedGifPaths))
            failedGifPaths.clear();
        gifsDone = false;
        imagesDone = false;
    }

    /**
     * Entry point for a publish. The Intent is kept for hasDraft, and the flag "isSaving" is set
     * to true in the "saveDynamicSp" preferences before any upload starts.
     */
    public void start(Intent intent) {
        this.intent = intent;
        reset();
        // mapType and dynamicDao must be assigned before the draft is read or written, which is
        // why they come first here.
        mapType = new TypeToken<HashMap<Integer, String>>(){}.getType();
        prefs = new SpUtils(AppUtils.getAppContext(), "saveDynamicSp");
        prefs.putBoolean("isSaving", true);
        dynamicDao = DaoDataBase.getInstance(AppUtils.getAppContext()).getSaveDynamicDao();
        List<SaveDynamicBean> all = dynamicDao.getAll();
        // With no stored draft, a new one is built from the Intent extras. Otherwise the first
        // stored row is resumed and the extras are ignored.
        if (all == null || all.isEmpty()) {
            ArrayList<String> paths = intent.getStringArrayListExtra("imagePaths");
            if (!EmptyUtils.isEmpty(paths)) {
                // Pictures are keyed 0..n-1 in the order the Intent lists them; these keys become
                // the positions used for sorting at submit time.
                for (int i = 0; i < paths.size(); i++) {
                    imagePaths.put(i, paths.get(i));
                }
            }
            content = intent.getStringExtra("content");
            topicIds = intent.getStringExtra("topicIds");
            userIds = intent.getStringExtra("userIds");
            location = intent.getStringExtra("location");
            topicDynamic = intent.getBooleanExtra("isTopicDynamic", false);
            prefs.putString("fromTag", intent.getStringExtra("from"));
            if (EmptyUtils.isEmpty(imagePaths)) {
                // Posts an error event with status 2 and returns without creating a draft or
                // starting any upload.
                BusManager.getBus().post(new ProgressEvent().setErrorMsg("图片为空").setSaveStatus(2));
                return;
            }

            // The draft is inserted before the uploads so every callback can update it and a
            // restart can resume it; the GIF track is started before the picture track.
            saveDraft();
            collectGifFrames(imagePaths);
            uploadImages(imagePaths);
        } else {
            saveBean = all.get(0);
            if (saveBean != null) {
                content = saveBean.getContent();
                topicIds = saveBean.getTopicIds();
                userIds = saveBean.getUserIds();
                location = saveBean.getLocation();
                topicDynamic = saveBean.isTopicDynamic();

                if (!EmptyUtils.isEmpty(saveBean.getSuccessPaths())) {
                    successPaths = GsonHolder.getGson().fromJson(saveBean.getSuccessPaths(), mapType);
                    LogUtils.d(TAG, "重新上传：已上传img " + successPaths.size());
                }

                if (!EmptyUtils.isEmpty(saveBean.getFailedPaths())) {
                    failedPaths = GsonHolder.getGson().fromJson(saveBean.getFailedPaths(), mapType);
                    LogUtils.d(TAG, "重新上传：上传失败img  " + failedPaths.size());
                }

                if (!EmptyUtils.isEmpty(saveBean.getImagePaths())) {
                    imagePaths = GsonHolder.getGson().fromJson(saveBean.getImagePaths(), mapType);
                    LogUtils.d(TAG, "重新上传：总数量img   " + imagePaths.size());
                }
                // Pictures already uploaded are dropped. For example, positions {0,1,2,3} with
                // successes at {0,2} leave {1,3} to upload; if all succeeded, uploadImages
                // finishes at once.
                if (!EmptyUtils.isEmpty(successPaths)) {
                    for (Integer key : successPaths.keySet()) {
                        imagePaths.remove(key);
                    }
                }
                LogUtils.d(TAG, "重新上传：需要重新上传img   " + imagePaths.size());
                uploadImages(imagePaths);

                if (!EmptyUtils.isEmpty(saveBean.getSuccessGifPaths())) {
                    successGifPaths = GsonHolder.getGson().fromJson(saveBean.getSuccessGifPaths(), mapType);
                    LogUtils.d(TAG, "重新上传：已上传gif第一帧 " + successGifPaths.size());
                }

                if (!EmptyUtils.isEmpty(saveBean.getFailedGifPaths())) {
                    failedGifPaths = GsonHolder.getGson().fromJson(saveBean.getFailedGifPaths(), mapType);
                }

                if (!EmptyUtils.isEmpty(saveBean.getGifPaths())) {
                    gifPaths = GsonHolder.getGson().fromJson(saveBean.getGifPaths(), mapType);
                    LogUtils.d(TAG, "重新上传：总数量gif第一帧 " + gifPaths.size());
                }

                // With no GIF frame uploaded yet, frames are rebuilt from all of the draft's image
                // paths instead of reusing the stored gifPaths.
                if (EmptyUtils.isEmpty(successGifPaths)) {
                    HashMap<Integer, String> allImagePaths = EmptyUtils.isEmpty(saveBean.getImagePaths())
                            ? imagePaths : GsonHolder.getGson().<HashMap<Integer, String>>fromJson(saveBean.getImagePaths(), mapType);
                    collectGifFrames(allImagePaths);
                } else {
                    // Otherwise only frames without a stored success are uploaded again, matched
                    // by frame index.
                    for (Integer key : successGifPaths.keySet()) {
                        gifPaths.remove(key);
                    }
                    LogUtils.d(TAG, "重新上传：需要重新上传gif第一帧   " + gifPaths.size());

                    uploadGifs(gifPaths);
                }
            }
        }
    }

    /**
     * Clears the in-memory state and deletes every stored draft row; the DAO check covers calls
     * made before start() has ever run.
     */
    public void clearDraft() {
        reset();
        if (dynamicDao != null) {
            dynamicDao.deleteAll();
        }
    }

    public boolean hasDraft() {
        // True only while the Intent is still held and the draft carries a positive id; saveDraft
        // always assigns one, so a draft created there counts.
        return intent != null && saveBean != null && saveBean.getSaveId() > 0L;
    }

    public void releaseIntent() {
        // After this, hasDraft() returns false even if a stored draft remains.
        if (intent != null) {
            this.intent = null;
        }
    }

    private void showPublishSuccess() {
        try {
            ToastUtils.showShortToast(AppUtils.getAppContext(), "发布成功");
        } catch (Exception e) {
            // A failing toast is reported to Bugly instead of being thrown, so the success event
            // below is still posted.
            CrashReport.postCatchedException(e);
        }
    }

    private void saveDraft() {
        saveBean = new SaveDynamicBean();
        // Total is the picture count that onImageUploaded waits for; key 0 always exists here
        // because start() returns earlier when there are no pictures.
        saveBean.setSaveId(10086L);
        saveBean.setContent(content);
        saveBean.setImagePaths(GsonHolder.getGson().toJson(imagePaths));
        saveBean.setTopicDynamic(topicDynamic);
        saveBean.setTopicIds(topicIds);
        saveBean.setUserIds(userIds);
        saveBean.setLocation(location);
        saveBean.setTotal(imagePaths.size());
        saveBean.setFirstImagePath(imagePaths.get(0));
        dynamicDao.insert(saveBean);
    }

    public void save(Map params) {
        // Serializes the params map as the JSON body and sends it to the community base URL.
        // Failure posts a status 2 event with the server's code and message, and the draft is left
        // in storage.
        HttpClient.execute(new PostRequest("dynamic/save")
                .json(GsonHolder.getGson().toJson(params)).setBaseUrl(InitHelper.communityUrl))
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onSuccess(DataBean dataBean) {
                        onSaveDynamicSuccess(dataBean);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        LogUtils.e(TAG, code + "  " + message);
                        BusManager.getBus().post(new ProgressEvent().setErrorMsg(message).setErrorCode(code).setSaveStatus(2));
                    }
                });
    }

    private void postTopicDynamic(Map params) {
        // Same request and failure handling as save; only the success handler differs.
        HttpClient.execute(new PostRequest("dynamic/save")
                .json(GsonHolder.getGson().toJson(params)).setBaseUrl(InitHelper.communityUrl))
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onSuccess(DataBean dataBean) {
                        onSaveTopicDynamicSuccess(dataBean);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        LogUtils.e(TAG, code + "  " + message);
                        BusManager.getBus().post(new ProgressEvent().setErrorMsg(message).setErrorCode(code).setSaveStatus(2));
                    }
                });
    }
}
