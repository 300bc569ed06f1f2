/*
 * Read-only holder of a Recommend list, exposed only through its getter.
 */
package com.sl.module_bleskip.bean;

import java.util.List;

/**
 * 跳绳首页的推荐活动列表
 */
public class ActivityListBean {

    private List<Recommend> recommendList;

    public List<Recommend> getRecommendList() {
        return recommendList;
    }
}
