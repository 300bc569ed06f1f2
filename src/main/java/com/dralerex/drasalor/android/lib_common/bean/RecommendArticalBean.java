/*
 * Holds a list of RecommendListBean items; the getter lazily replaces null with an empty list.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * article/getRecommend 的 data：推荐文章列表。
 */
public class RecommendArticalBean implements Serializable {

    private List<RecommendListBean> recommendList;

    /** 没有返回时为空列表，不为 null。 */
    public List<RecommendListBean> getRecommendList() {
        // The new list is stored in the field, so items added through the getter are kept.
        if (recommendList == null) {
            recommendList = new ArrayList<>();
        }
        return recommendList;
    }

    public void setRecommendList(List<RecommendListBean> recommendList) {
        this.recommendList = recommendList;
    }
}
