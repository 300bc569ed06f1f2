/*
 * Binds each TopicListBean to one topic row: a participant-count line, the title wrapped in #
 * marks, the description, and a list image loaded from a URL. The divider line is hidden at
 * adapter position 0 and shown at every other position.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.TopicListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.List;

/**
 * 说明：社区更多主题
 */
public class MoreTopicAdapter extends BaseQuickAdapter<TopicListBean, BaseViewHolder> implements LoadMoreModule {
    public MoreTopicAdapter(int layoutResId, @Nullable List<TopicListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicListBean item) {
        // The count is formatted by CommunityUtils.formatLikeNum and placed between two fixed
        // strings.
        helper.setText(R.id.item_topic_readNum, "已有" + CommunityUtils.formatLikeNum(item.getParticipateNumber()) + "人参与");
        // A title of "abc" shows as "#abc#".
        helper.setText(R.id.item_topic_title, "#" + item.getTitle() + "#");
        helper.setText(R.id.item_topic_content, item.getDescription());
        View line = helper.getView(R.id.item_topic_line);
        ImageView icon = helper.getView(R.id.item_topic_iv);
        //加载图片
        GlideImageLoader.loadUrl(item.getListImg(), icon);
        // The first row's divider is INVISIBLE rather than GONE, so it keeps its space and that
        // row lays out like the rest.
        if (helper.getAdapterPosition() == 0) {
            line.setVisibility(View.INVISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }
}
