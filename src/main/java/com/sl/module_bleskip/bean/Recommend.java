package com.sl.module_bleskip.bean;

import com.dralerex.drasalor.android.lib_common.bean.RecommendListBean;

/**
 * 跳绳首页推荐的活动
 */
public class Recommend extends RecommendListBean {
}
