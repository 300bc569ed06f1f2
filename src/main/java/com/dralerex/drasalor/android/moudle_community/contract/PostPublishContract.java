/*
 * Publishing posts covers several operations: uploading image files or picture URLs; publishing,
 * editing and deleting a post; publishing with tag or topic ids plus URL lists; and saving a
 * draft. Model methods put the Context first and, except for saveDraft, end with a
 * HttpManager.ResultCallback typed to DataBean. Presenter methods drop the callback and mostly put
 * the map before the Context, but the two upload requests take the Context first.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PostPublishContract {

    public interface PostPublishModel extends Refreshable {
        void uploadImages(Context ctx, ArrayList<File> files, HttpManager.ResultCallback<DataBean> callback);

        void uploadPicUrls(Context ctx, ArrayList<String> picUrls, HttpManager.ResultCallback<DataBean> callback);

        void publishPost(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void editPost(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void deletePost(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        /**
         * tagIds and urls are passed as two separate lists alongside the map. publishWithTopics
         * has the same shape, with topic ids in place of tag ids.
         */
        void publishWithTags(Context ctx, Map<String, String> map, List<String> tagIds, List<String> urls, HttpManager.ResultCallback<DataBean> callback);

        /**
         * The only model method here with no callback parameter.
         */
        void saveDraft(Context ctx, Map<String, String> map);

        void publishWithTopics(Context ctx, Map<String, String> map, List<String> topicIds, List<String> urls, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface PostPublishPresenter extends ViewMarker {
        void requestUploadFiles(Context ctx, ArrayList<File> files);

        void requestUploadPics(Context ctx, ArrayList<String> picUrls);

        void requestPublish(Map<String, String> map, Context ctx);

        void requestEdit(Map<String, String> map, Context ctx);

        void requestDelete(Map<String, String> map, Context ctx);

        /**
         * The two lists come after map and Context, in the same order as in publishWithTags. Map
         * and Context, however, are swapped relative to the model method.
         */
        void requestPublishWithTags(Map<String, String> map, Context ctx, List<String> tagIds, List<String> urls);

        void requestDraft(Map<String, String> map, Context ctx);

        void requestPublishWithTopics(Map<String, String> map, Context ctx, List<String> topicIds, List<String> urls);
    }

    public interface PostPublishView extends UserView {
        void onPictureUploaded(DataBean dataBean);

        void onVideoUploaded(DataBean dataBean);

        void onPostPublished(DataBean dataBean);

        void onPostEdited(DataBean dataBean);

        void onPostDeleted(DataBean dataBean);

        void onTagsPublished(DataBean dataBean);

        void onDraftSaved(DataBean dataBean);

        void onTopicPublished(DataBean dataBean);
    }

}
