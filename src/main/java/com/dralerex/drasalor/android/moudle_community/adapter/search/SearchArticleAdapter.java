/*
 * Binds article search results to list rows. For each ArticleListBean the library calls convert,
 * which picks a colour resource from the item's category name and paints the category tag with it.
 * It then fills in the title, a read count formatted by CommunityUtils, and a square image loaded
 * through GlideImageLoader. The adapter implements the library's load-more module and uses a
 * holder subclass that adds nothing to BaseViewHolder.
 */
package com.dralerex.drasalor.android.moudle_community.adapter.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.ArticleListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.List;

public class SearchArticleAdapter extends BaseQuickAdapter<ArticleListBean, SearchArticleAdapter.MBaseViewHoler> implements LoadMoreModule {

    /**
     * Reassigned at the start of the category step in every convert call and read right after in
     * that call, so between calls it keeps the colour of the last row bound.
     */
    private int categoryColorRes;

    private int dataSize;

    public SearchArticleAdapter(int layoutResId, @Nullable List<ArticleListBean> data) {
        super(layoutResId, data);
        // data may be null here, in which case the size is taken as zero.
        dataSize = data == null ? 0 : data.size();
    }

    @Override
    protected void convert(MBaseViewHoler helper, ArticleListBean item) {
        // The three views are looked up by id in the row layout; each convert call rewrites them,
        // so recycled rows never keep stale values.
        ImageView articleImg = helper.getView(R.id.item_search_article_img);
        RoundTextView articleCategory = helper.getView(R.id.item_search_article_class_tv);
        TextView articleRead = helper.getView(R.id.item_search_article_readmember_tv);
        //分类
        String categoryName = item.getCategoryName();
        // Exact string comparison against five fixed category names, checked in order; any other
        // name falls through to color_AAAAAA. A name that differs by even one character, such as
        // one with a trailing space, gets the fallback colour.
        if(categoryName.equals("营养饮食")){
            //营养饮食
            categoryColorRes = R.color.color_FCB676;
        }else if(categoryName.equals("健康减脂")){
            //健康减脂
            categoryColorRes = R.color.color_96BBF6;
        }else if(categoryName.equals("运动健身")){
            //运动健身
            categoryColorRes = R.color.color_87D89C;
        }else if(categoryName.equals("养生保健")){
            //养生保健
            categoryColorRes = R.color.color_B9B2EF;
        }else if(categoryName.equals("其他阅读")){
            //其他阅读
            categoryColorRes = R.color.color_BDD84B;
        }else{
            //其他
            categoryColorRes = R.color.color_AAAAAA;
        }
        // The background (set through the RoundTextView delegate) and the text take the same
        // resolved colour int; ContextCompat.getColor turns the resource id into that int against
        // the adapter's context.
        articleCategory.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), categoryColorRes));
        articleCategory.setTextColor(ContextCompat.getColor(getContext(), categoryColorRes));
        // The raw category name is shown even when it matched none of the five names and got the
        // fallback colour.
        articleCategory.setText(categoryName);
        //标题
        helper.setText(R.id.item_search_article_tv, item.getTitle());
        //阅读人数
        articleRead.setText(CommunityUtils.formatLikeNum(item.getReadNumber()));

        //图片
        GlideImageLoader.loadUrl(item.getSquareImg(), articleImg);
    }

    /**
     * Adds nothing to BaseViewHolder; it only serves as the holder type parameter of this adapter.
     */
    public static class MBaseViewHoler extends BaseViewHolder {

        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
