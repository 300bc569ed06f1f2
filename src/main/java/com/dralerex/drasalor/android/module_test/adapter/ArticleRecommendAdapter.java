/*
 * Binds article recommendations to rows with an image, a title, a coloured category tag and a read
 * count shortened by formatLikeNum. The category name picks one colour, used for both the tag's
 * stroke and its text, and unknown or empty names get grey. The divider above a row is hidden only
 * on the first data row. The view and colour fields are overwritten on every convert call and only
 * carry values within that call.
 */
package com.dralerex.drasalor.android.module_test.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.bugly.crashreport.CrashReport;
import com.dralerex.drasalor.android.lib_common.bean.RecommendListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_test.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class ArticleRecommendAdapter extends BaseQuickAdapter<RecommendListBean, BaseViewHolder> implements LoadMoreModule {
    private int colorRes;
    private RoundTextView classTagView;
    private TextView readNumberView;


    public ArticleRecommendAdapter(int layoutResId, List<RecommendListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Counts up to 9999 come back as plain digits. Larger counts are divided by 10000, kept to one
     * decimal and given a w suffix: 12345 gives 1.2345, which formats as 1.2 and returns 1.2w.
     * Results are capped at 9999.9w, which is what Integer.MAX_VALUE reaches, since 214748.4
     * exceeds the cap. Any exception is reported through Bugly and the method returns 0.
     */
    public static String formatLikeNum(int sumNum) {
        String numStr = "";
        try {
            if (sumNum > 9999) {
                // US symbols force a dot as the decimal separator, so Float.parseFloat can read
                // the formatted text back in any device locale.
                float half = Float.parseFloat(new DecimalFormat("######0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(sumNum / 10000f));
                numStr =  (half >= 9999.9f ? 9999.9f : half) + "w";
            } else {
                numStr += sumNum;
            }
        } catch (Throwable throwable) {
            CrashReport.postCatchedException(throwable);
            return "0";
        }
        return numStr;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecommendListBean recommendListBean) {
        readNumberView = baseViewHolder.getView(R.id.item_arcitle_recommend_readmember_tv);
        classTagView = baseViewHolder.getView(R.id.item_arcitle_recommend_class_cbtn);
        ImageView iconImageView = baseViewHolder.getView(R.id.item_arcitle_recommend_iv);
        View keyLineView = baseViewHolder.getView(R.id.item_arcitle_recommend_line);
        GlideImageLoader.loadUrl(recommendListBean.getSquareImg(), iconImageView);
        baseViewHolder.setText(R.id.item_arcitle_recommend_tv, recommendListBean.getTitle());
        // The header count is subtracted so that the first data row, not the header, loses its
        // divider.
        if (baseViewHolder.getAdapterPosition()-getHeaderLayoutCount()==0){
            keyLineView.setVisibility(View.GONE);
        }else {
            keyLineView.setVisibility(View.VISIBLE);
        }
        // A null category becomes an empty string, so the equals chain below cannot throw and
        // falls through to grey.
        String cateogryBeanName = TextUtils.isEmpty(recommendListBean.getCategoryName()) ? "" : recommendListBean.getCategoryName();
        if (cateogryBeanName.equals("营养饮食")) {
            colorRes = R.color.color_FCB676;
        } else if (cateogryBeanName.equals("健康减脂")) {
            colorRes = R.color.color_96BBF6;
        } else if (cateogryBeanName.equals("运动健身")) {
            colorRes = R.color.color_87D89C;
        } else if (cateogryBeanName.equals("养生保健")) {
            colorRes = R.color.color_B9B2EF;
        } else if (cateogryBeanName.equals("其他阅读")) {
            colorRes = R.color.color_BDD84B;
        } else {
            colorRes = R.color.color_AAAAAA;
        }

        // The stroke and the text take the same resolved colour, so the tag outline always matches
        // its label.
        classTagView.getDelegate().setStrokeColor(ContextCompat.getColor(getContext(), colorRes));
        classTagView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        classTagView.setText(cateogryBeanName);

        readNumberView.setText(formatLikeNum(recommendListBean.getReadNumber()));

    }


}
