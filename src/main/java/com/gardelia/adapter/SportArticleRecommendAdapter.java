/*
 * Binds recommended-article rows: a row height scaled from the screen height, a rounded cover
 * image, the title, a divider hidden on the first data row, a category tag coloured by category
 * name, and a compact read count. formatReadNumber shortens counts above 9999 to ten-thousands
 * with a "w" suffix.
 */
package com.gardelia.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gardelia.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.dralerex.drasalor.android.lib_common.bean.RecommendListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import me.jessyan.autosize.AutoSizeConfig;

public class SportArticleRecommendAdapter extends BaseQuickAdapter<RecommendListBean, BaseViewHolder> implements LoadMoreModule {
    private int coverHeight;
    private int imageRadius;
    public SportArticleRecommendAdapter(int layoutResId) {
        super(layoutResId);
        // Takes 230/1334 of the screen height, truncates it, then adds one pixel. A 2400 px screen
        // gives 413.79, so 413 + 1 = 414.
        coverHeight =(int)( AutoSizeConfig.getInstance().getScreenHeight()*230/1334f)+1;
    }

    /**
     * @return  10000 = 1w
     */
    public static String formatReadNumber(int likeNum) {
        // Counts up to 9999, including negatives, come back as plain integers. Larger counts are
        // divided by 10000 and kept to one decimal, so 12345 becomes "1.2w" and 10000 becomes
        // "1.0w". The value is capped at 9999.9. Locale.US symbols keep a '.' separator, so
        // Float.parseFloat can read the result back. Any Throwable is reported to CrashReport and
        // "0" is returned.
        String ret = "0";
        try{
            if(likeNum>9999){
                DecimalFormat decimalFormat = new DecimalFormat("######0.0", DecimalFormatSymbols.getInstance(Locale.US));
                String result =  decimalFormat.format((likeNum/10000.f));
                float resultValue = Float.parseFloat(result);
                if(resultValue>=9999.9f){
                    resultValue = 9999.9f;
                }
                ret = resultValue+"w";
            }else{
                ret = likeNum+"";
            }
        }catch (Throwable e){
            CrashReport.postCatchedException(e);
        }
        return ret;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecommendListBean articleBean) {
        TextView readNumView = baseViewHolder.getView(R.id.item_arcitle_recommend_readmember_tv);
        RoundTextView roundTextView = baseViewHolder.getView(R.id.item_arcitle_recommend_class_cbtn);

        View rootLayout = baseViewHolder.getView(R.id.sport_article_cl);
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        // The root height is set on every bind, so every row uses the computed height.
        layoutParams.height = coverHeight;
        rootLayout.setLayoutParams(layoutParams);


        ImageView mCoveriv = baseViewHolder.getView(R.id.item_arcitle_recommend_iv);
        View line = baseViewHolder.getView(R.id.item_arcitle_recommend_line);


        // The corner radius is resolved from resources on the first bind and cached afterwards.
        if(imageRadius==0)imageRadius = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5);
        GlideImageLoader.loadRoundedCorners(getContext(),articleBean.getSquareImg(),mCoveriv,imageRadius);

        baseViewHolder.setText(R.id.item_arcitle_recommend_tv, articleBean.getTitle());

        // Header views are subtracted, so the first data row hides its divider even below a
        // header.
        int linePosition = baseViewHolder.getAdapterPosition() - getHeaderLayoutCount();
        if(linePosition==0){
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
        }

        // A null or empty category becomes "", which gets the grey colour and an empty tag.
        String categoryName = TextUtils.isEmpty(articleBean.getCategoryName())?"":articleBean.getCategoryName();
        int bgColorRes = R.color.color_AAAAAA;
        // 按分类名称选择标签颜色，其他分类统一为 #AAAAAA
        if(categoryName.equals("营养饮食")){
            bgColorRes = R.color.color_FCB676;
        }else if(categoryName.equals("健康减脂")){
            bgColorRes = R.color.color_96BBF6;
        }else if(categoryName.equals("运动健身")){
            bgColorRes = R.color.color_87D89C;
        }else if(categoryName.equals("养生保健")){
            bgColorRes = R.color.color_B9B2EF;
        }else if(categoryName.equals("其他阅读")){
            bgColorRes = R.color.color_BDD84B;
        }

        // The same colour is used for the tag's stroke and its text.
        roundTextView.getDelegate().setStrokeColor(ContextCompat.getColor(getContext(),bgColorRes));
        roundTextView.setTextColor(ContextCompat.getColor(getContext(),bgColorRes));
        roundTextView.setText(categoryName);

        String formatNumber = formatReadNumber(articleBean.getReadNumber());
        readNumView.setText(formatNumber);
    }
}
