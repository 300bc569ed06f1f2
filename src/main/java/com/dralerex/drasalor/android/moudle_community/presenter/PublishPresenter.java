/*
 * Presenter for PostPublishContract that runs picture and file uploads, publishing, editing and
 * deleting through the model and reports each outcome to the view. Most requests show progress
 * before the model call and dismiss it in both callbacks before delivering the DataBean or
 * Throwable. requestEdit and requestDraft show no progress. requestDelete hands mParams to
 * saveDraft with no callback, so the view never hears its result. Each request reports through one
 * fixed view method; for example, requestPublishWithTags ends in onPostDeleted and
 * requestUploadFiles ends in onPostEdited, so view changes must follow this pairing.
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.contract.PostPublishContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PublishPresenter extends BasePresenter<PostPublishContract.PostPublishView> implements PostPublishContract.PostPublishPresenter {

    private PostPublishContract.PostPublishModel model;

    public PublishPresenter(PostPublishContract.PostPublishModel model) {
        this.model = model;
        // Also stored in the inherited mModel field, so both fields hold the one model.
        this.mModel = model;
        this.mModel = model;
    }

    /**
     * Uploads the picUrls list via uploadPicUrls; success reaches onTagsPublished after the
     * progress indicator is dismissed.
     */
    @Override
    public void requestUploadPics(Context mContext, ArrayList<String> picUrls) {
        if (getView() != null) getView().showProgress();
        model.uploadPicUrls(mContext, picUrls, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onTagsPublished(dataBean);
                }
            }

            // dismissProgress comes before onFail on this path too, so a failed upload does not
            // leave the indicator showing.
            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(t);
                }
            }
        });
    }

    /**
     * Publishes mParams through publishPost; success goes to onVideoUploaded.
     */
    @Override
    public void requestPublish(Map<String, String> mParams, Context mContext) {
        if (getView() != null) getView().showProgress();
        model.publishPost(mContext, mParams, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onVideoUploaded(dataBean);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(t);
                }
            }
        });
    }

    /**
     * Passes imgPaths and gifUrlList along with mParams to publishWithTags; success goes to
     * onPostDeleted.
     */
    @Override
    public void requestPublishWithTags(Map<String, String> mParams, Context mContext, List<String> imgPaths, List<String> gifUrlList) {
        if (getView() != null) getView().showProgress();
        model.publishWithTags(mContext, mParams, imgPaths, gifUrlList, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onPostDeleted(dataBean);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(t);
                }
            }
        });
    }

    /**
     * Uploads picList as File objects through uploadImages; success goes to onPostEdited.
     */
    @Override
    public void requestUploadFiles(Context mContext, ArrayList<File> picList) {
        if (getView() != null) getView().showProgress();
        model.uploadImages(mContext, picList, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onPostEdited(dataBean);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(t);
                }
            }
        });
    }

    /**
     * Calls editPost without any progress indicator; success goes to onTopicPublished.
     */
    @Override
    public void requestEdit(Map<String, String> mParams, Context mContext) {
        model.editPost(mContext, mParams, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onTopicPublished(dataBean);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }

    /**
     * Passes picUrlList and draftIds to publishWithTopics; success goes to onDraftSaved.
     */
    @Override
    public void requestPublishWithTopics(Map<String, String> mParams, Context mContext, List<String> picUrlList, List<String> draftIds) {
        if (getView() != null) getView().showProgress();
        model.publishWithTopics(mContext, mParams, picUrlList, draftIds, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onDraftSaved(dataBean);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(t);
                }
            }
        });
    }

    /**
     * The base detach runs first, then the model's refresh.
     */
    @Override
    public void onDetachView() {
        super.onDetachView();
        model.refresh();
    }

    /**
     * Only calls saveDraft with mParams. No callback is passed, so no progress, success or failure
     * reaches the view from here.
     */
    @Override
    public void requestDelete(Map<String, String> mParams, Context mContext) {
        model.saveDraft(mContext, mParams);
    }

    /**
     * Calls deletePost and reports success through onPostPublished, with no progress indicator.
     */
    @Override
    public void requestDraft(Map<String, String> mParams, Context mContext) {
        model.deletePost(mContext, mParams, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onPostPublished(dataBean);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }
}
