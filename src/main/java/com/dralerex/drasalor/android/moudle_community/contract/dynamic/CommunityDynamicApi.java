/*
 * Declares the network calls behind publishing a post: uploading images by path or as File
 * objects, loading follow users, topics and share content, saving a food plan, and submitting the
 * post with its image list and GIF first-frame URL list. Every method except loadAllFollowUsers
 * reports its result through an HttpCallback; loadAllFollowUsers takes only a context and a
 * parameter map.
 */
package com.dralerex.drasalor.android.moudle_community.contract.dynamic;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发布动态接口
 */
public interface CommunityDynamicApi {

    void uploadImageFiles(Context context, ArrayList<String> imagePathList, HttpCallback<DataBean> iView);

    void uploadImageFileList(Context context, ArrayList<File> imagePathFileList, HttpCallback<DataBean> iView);

    void loadAllFollowUsers(Context context, Map<String, String> map);

    void saveFoodPlan(Context context, Map<String, String> foodPlanMap, HttpCallback<DataBean> iView);

    void getShareContent(Context context, Map<String, String> params, HttpCallback<DataBean> iView);

    void publishDynamic(Context context, Map<String, String> params, List<String> imgList, List<String> gifFirstUrlList, HttpCallback<DataBean> iView);

    void getTopicList(Context context, Map<String, String> params, HttpCallback<DataBean> iView);

    void publishDynamicWithMentions(Context context, Map<String, String> params, List<String> imgList, List<String> gifFirstUrlList, HttpCallback<DataBean> iView);
}
