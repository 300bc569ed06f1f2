/*
 * Read-only pair of a cover string and a list of Drainage entries, each entry describing one
 * ranked user.
 */
package com.sl.module_bleskip.bean;

import java.util.List;

/**
 * 今日排行榜：冠军设置的封面与排名列表
 */
public class RankingBean {

    private String cover;
    private List<Drainage> drainage;

    public String getCover() {
        return cover;
    }

    public List<Drainage> getDrainage() {
        return drainage;
    }
}
