/*
 * Binds each recommended-reading DataListBean into a list row. The square image loads with rounded
 * corners, the title is set, and the divider is hidden on the first row. The category tag's stroke
 * and text take a colour picked by matching the category name against five fixed names. The read
 * count goes through formatLikeCount, which turns counts above 9999 into a one-decimal figure in
 * units of ten thousand with a "w" suffix.
 */
package com.dralerex.drasalor.android.module_test.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.bugly.crashreport.CrashReport;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_test.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * 推荐阅读
 */
public class RecommendReadingAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * These view fields are reassigned on every convert call, so they only refer to the row bound
     * most recently.
     */
    private RoundTextView categoryTagView;
    private TextView readNumberView;
    /**
     * Corner radius in pixels, read from R.dimen.dp_5 on the first bind and reused after that; 0
     * means it has not been read yet.
     */
    private int cornerRadiusPx;

    private int stashedIndex;
    private int categoryColorRes;
    private int stashedInt;

    public RecommendReadingAdapter(int layoutResId, List<DataListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Counts up to 9999, including negative ones, come back as plain digits. Larger counts are
     * divided by 10000, rounded to one decimal, parsed back to float and capped at 9999.9. For
     * 12345: 1.2345 formats as "1.2", so the result is "1.2w". For 10000 the result is "1.0w". Any
     * throwable is reported to Bugly and the method returns "0".
     */
    public static String formatLikeCount(int likeNum) {
        String countInfo = "";
        try {
            if (likeNum > 9999) {
                // Locale.ROOT keeps the decimal separator a dot, which Float.parseFloat on the
                // next line requires.
                DecimalFormat df = new DecimalFormat("######0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
                float a = Float.parseFloat(df.format(likeNum / 10000f));
                // With the cap, Integer.MAX_VALUE, which would give 214748.4, shows as 9999.9w.
                if (a >= 9999.9f) {
                    a = 9999.9f;
                }
                countInfo = String.format("%sw", a);
            } else {
                countInfo = likeNum + "";
            }
        } catch (Throwable tr) {
            CrashReport.postCatchedException(tr);
            countInfo = "0";
        }
        return countInfo;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DataListBean recommendListBean) {
        readNumberView = baseViewHolder.getView(R.id.item_arcitle_recommend_readmember_tv);
        categoryTagView = baseViewHolder.getView(R.id.item_arcitle_recommend_class_cbtn);
        ImageView Holderiv = baseViewHolder.getView(R.id.item_arcitle_recommend_iv);
        View holderline = baseViewHolder.getView(R.id.item_arcitle_recommend_line);
        // The dimension lookup runs only while the cached radius is still 0.
        if (cornerRadiusPx == 0) {
            int cornerr = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5);
            cornerRadiusPx = cornerr;
        }
        GlideImageLoader.loadRoundedCorners(getContext(), recommendListBean.getSquareImg(), Holderiv, cornerRadiusPx);
        baseViewHolder.setText(R.id.item_arcitle_recommend_tv, recommendListBean.getTitle());
        // INVISIBLE rather than GONE keeps the divider's space on the first row. The else branch
        // restores visibility on recycled rows that were once at position 0.
        if (baseViewHolder.getAdapterPosition() == 0) {
            holderline.setVisibility(View.INVISIBLE);
        } else {
            holderline.setVisibility(View.VISIBLE);
        }

        // Prefixing "" turns a null name into the text "null". The equals checks below therefore
        // always get a string, and any unmatched name falls to the grey default.
        String sname = "" + recommendListBean.getCategoryName();
        final String yyin = "营养饮食";
        final String jkjy = "健康减脂";
        final String yddx = "运动健身";
        final String sszn = "养生保健";
        final String qtyd = "其他阅读";
        if ((yyin.equals(sname))) {
            categoryColorRes = R.color.color_FCB676;
        } else if ((jkjy.equals(sname))) {
            categoryColorRes = R.color.color_96BBF6;
        } else if ((yddx.equals(sname))) {
            categoryColorRes = R.color.color_87D89C;
        } else if ((sszn.equals(sname))) {
            categoryColorRes = R.color.color_B9B2EF;
        } else if (qtyd.equals(sname)) {
            categoryColorRes = R.color.color_BDD84B;
        } else {
            categoryColorRes = R.color.color_AAAAAA;
        }
        // The tag's stroke, set through its delegate, and its text both use the same resolved
        // colour.
        categoryTagView.getDelegate().setStrokeColor(ContextCompat.getColor(getContext(), categoryColorRes));
        categoryTagView.setTextColor(ContextCompat.getColor(getContext(), categoryColorRes));
        categoryTagView.setText(sname);
        readNumberView.setText(formatLikeCount(recommendListBean.getReadNumber()));
    }
}
