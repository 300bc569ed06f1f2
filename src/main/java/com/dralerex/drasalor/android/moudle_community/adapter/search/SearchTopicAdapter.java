/*
 * Binds topic search results. Each TopicListBean row gets a background and title colour chosen by
 * its selected flag, a title wrapped in '#' marks, a participant-count label and a list image
 * loaded through GlideImageLoader. Colours resolve against the Context given to the constructor.
 */
package com.dralerex.drasalor.android.moudle_community.adapter.search;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.TopicListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.List;

public class SearchTopicAdapter extends BaseQuickAdapter<TopicListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Overwritten on every convert call with the views of the row being bound, so outside convert
     * they point at the last row bound.
     */
    private ConstraintLayout itemLayout;
    private TextView titleView;
    private Context context;

    public SearchTopicAdapter(Context mContext, int layoutResId, @Nullable List<TopicListBean> data) {
        super(layoutResId, data);
        // Every colour lookup in convert goes through this context.
        context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicListBean item) {
        itemLayout = helper.getView(R.id.item_search_topic_ll);
        titleView = helper.getView(R.id.item_search_topic_title);

        // Selected rows get color_F6F6F6 behind color_999999 text, and other rows get white behind
        // color_333333; both branches set both values since holders are reused across items.
        if(item.isSelected()){
            itemLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.color_F6F6F6));
            titleView.setTextColor(ContextCompat.getColor(context,R.color.color_999999));
        }else{
            itemLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
            titleView.setTextColor(ContextCompat.getColor(context,R.color.color_333333));
        }

        // A title of Yoga is shown as #Yoga#; a null title would show as #null# through string
        // concatenation.
        titleView.setText("#" + item.getTitle() + "#");
        // The participant count goes through CommunityUtils.formatLikeNum before it is wrapped in
        // the label text.
        helper.setText(R.id.item_search_topic_readNum, "已有" + CommunityUtils.formatLikeNum(item.getParticipateNumber()) + "人参与");
        ImageView articleImg = helper.getView(R.id.item_search_topic_iv);
        GlideImageLoader.loadUrl(item.getListImg(), articleImg);

    }
}
