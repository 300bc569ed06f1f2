/*
 * Binds one row per compared metric: a left and a right value, the change between them with a
 * direction icon, and a percentage change with its own icon. The EvaluateContrastBean passed in at
 * construction gives the device type of each side. When either side is type 5, only weight, BMI
 * and fatLevel show values and change, only fatLevel shows a percentage, and the rest show "--".
 * Row position picks the decoration: the first row shows the top group, the last row shows the
 * bottom group and hides the connecting line, and middle rows show only the line. The private bind
 * helpers are called only from convert.
 */
package com.dralerex.drasalor.android.module_trend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.DataCompareBean;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundConstraintLayout;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.module_trend.R;

import java.util.List;

public class ShareCompareAdapter1 extends BaseQuickAdapter<DataCompareBean.EvaluateContrastBean.ContrastEvaluateBean, BaseViewHolder> {
    private int topMargin;
    /**
     * Taken from data.size() at construction, so data must not be null despite the annotation.
     * Later changes to the list do not move the last-row styling.
     */
    private int itemCount;
    private DataCompareBean.EvaluateContrastBean evaluateContrast;
    private String placeholderText = "--";

    public ShareCompareAdapter1(int layoutResId, @Nullable List<DataCompareBean.EvaluateContrastBean.ContrastEvaluateBean> data, DataCompareBean.EvaluateContrastBean evaluateContrast) {
        super(layoutResId, data);
        this.itemCount = data.size();
        this.evaluateContrast = evaluateContrast;
    }

    /**
     * 百分百的比较结果
     */
    private void bindPercentageText(BaseViewHolder helper, DataCompareBean.EvaluateContrastBean.ContrastEvaluateBean item) {
        helper.setText(R.id.share_percentage_result_tv, item.getChangePercentageValue());
    }

    /**
     * @param item abs值的比较结果
     */
    private void bindChangeText(BaseViewHolder helper, DataCompareBean.EvaluateContrastBean.ContrastEvaluateBean item) {
        // The test is on text, so only "0" (not "0.0") is shown bare in color_7876E7. Any other
        // value gets a unit appended: the right unit first, then the left, else none. For example,
        // "-1.2" with right unit "kg" becomes "-1.2kg".
        if ("0".equalsIgnoreCase(item.getChangeValue())) {
            helper.setText(R.id.share_compare_result_tv, item.getChangeValue());
            TextView beanTV = helper.getView(R.id.share_compare_result_tv);
            beanTV.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7876E7));
        } else {
            helper.setText(R.id.share_compare_result_tv, item.getChangeValue() + (!EmptyUtils.isEmpty(item.getRightValueUnit()) ? item.getRightValueUnit() : (!EmptyUtils.isEmpty(item.getLeftValueUnit()) ? item.getLeftValueUnit() : "")));
        }
    }

    private void bindValueChangeIcon(DataCompareBean.EvaluateContrastBean.ContrastEvaluateBean item, ImageView valueIv) {
        try {
            // The sign of left minus right picks the icon. For example, 60.5 and 62 give -1.5 and
            // the share_compare_rising drawable. A positive difference gives share_compare_drop,
            // and zero hides the icon.
            double nowValue = Double.parseDouble(item.getLeftValue());
            double lastValue = Double.parseDouble(item.getRightValue());
            double beanValue = nowValue - lastValue;
            if (beanValue > 0) {
                valueIv.setVisibility(View.VISIBLE);
                valueIv.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.share_compare_drop));
            } else if (beanValue < 0) {
                valueIv.setVisibility(View.VISIBLE);
                valueIv.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.share_compare_rising));
            } else {
                valueIv.setImageDrawable(null);
                valueIv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A value that is null or not a number, such as "--", only clears the drawable and
            // leaves the view's visibility as it was.
            valueIv.setImageDrawable(null);
        }
    }

    private void bindPercentageChangeIcon(DataCompareBean.EvaluateContrastBean.ContrastEvaluateBean item, ImageView percentageResultIv) {
        try {
            // Status 1 shows share_compare_drop, 3 shows share_compare_rising, and any other
            // status hides the icon.
            int beanValue = item.getChangePercentageStatus();
            if (beanValue == 1) {
                percentageResultIv.setVisibility(View.VISIBLE);
                percentageResultIv.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.share_compare_drop));
            } else if (beanValue == 3) {
                percentageResultIv.setVisibility(View.VISIBLE);
                percentageResultIv.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.share_compare_rising));
            } else {
                percentageResultIv.setImageDrawable(null);
                percentageResultIv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            percentageResultIv.setImageDrawable(null);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DataCompareBean.EvaluateContrastBean.ContrastEvaluateBean item) {
        RoundLinearLayout leftRL = helper.getView(R.id.share_compare_left_container);
        RoundConstraintLayout rightRL = helper.getView(R.id.share_compare_result_container);
        Group topGroup = helper.getView(R.id.share_compare_top_group);
        Group bottomGroup = helper.getView(R.id.share_compare_bottom_group);
        // Position 0 is checked before itemCount - 1, so a one-row list gets the first-row look.
        // topMargin is read from dp_5 once and then cached.
        if (helper.getAdapterPosition() == 0) {
            //第一条
            if (topMargin == 0)
                topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5);
            topGroup.setVisibility(View.VISIBLE);
            bottomGroup.setVisibility(View.GONE);
            helper.getView(R.id.share_compare_line_group).setVisibility(View.VISIBLE);

        } else if (helper.getAdapterPosition() == itemCount - 1) {
            topGroup.setVisibility(View.GONE);
            bottomGroup.setVisibility(View.VISIBLE);
            helper.getView(R.id.share_compare_line_group).setVisibility(View.GONE);
        } else {
            topGroup.setVisibility(View.GONE);
            bottomGroup.setVisibility(View.GONE);
            helper.getView(R.id.share_compare_line_group).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.share_compare_title, item.getContrastName())
                .setText(R.id.share_compare_right_title, item.getContrastName());
        ImageView resultIv = helper.getView(R.id.share_compare_result_iv);
        ImageView percentageResultIv = helper.getView(R.id.share_percentage_result_iv);
        boolean isShowValue = false;
        boolean isShowDrop = false;
        // isShowValue marks metrics whose values appear even for a type 5 device. isShowDrop marks
        // metrics that get a percentage when neither side is type 5. fatLevel is in both.
        if ("weight".equalsIgnoreCase(item.getContrastCode())
                || "BMI".equalsIgnoreCase(item.getContrastCode())
                || "fatLevel".equalsIgnoreCase(item.getContrastCode())) {
            isShowValue = true;
        }
        if ("muscleWeight".equalsIgnoreCase(item.getContrastCode())
                || "proteinWeight".equalsIgnoreCase(item.getContrastCode())
                || "fatWeight".equalsIgnoreCase(item.getContrastCode())
                || "waterWeight".equalsIgnoreCase(item.getContrastCode())
                || "boneWeight".equalsIgnoreCase(item.getContrastCode())
                || "boneMuscleWeight".equalsIgnoreCase(item.getContrastCode())
                || "fatLevel".equalsIgnoreCase(item.getContrastCode())
        ) {
            isShowDrop = true;
        }

        // Each side follows its own device type. A type 5 side shows "--" for metrics outside
        // isShowValue, and any other type always shows value plus unit.
        if (evaluateContrast.getLeftDeviceType() == 5) {
            if (isShowValue) {
                helper.setText(R.id.share_compare_left_tv, item.getLeftValue() + item.getLeftValueUnit());
            } else {
                helper.setText(R.id.share_compare_left_tv, placeholderText);
            }
        } else {
            helper.setText(R.id.share_compare_left_tv, item.getLeftValue() + item.getLeftValueUnit());
        }
        if (evaluateContrast.getRightDeviceType() == 5) {
            if (isShowValue) {
                helper.setText(R.id.share_compare_right_tv, item.getRightValue() + item.getRightValueUnit());
            } else {
                helper.setText(R.id.share_compare_right_tv, placeholderText);
            }
        } else {
            helper.setText(R.id.share_compare_right_tv, item.getRightValue() + item.getRightValueUnit());
        }
        // For metrics outside isShowValue, the change shows "--" in color_7876E7 with its icon
        // hidden.
        if (evaluateContrast.getRightDeviceType() == 5 || evaluateContrast.getLeftDeviceType() == 5) {
            if (isShowValue) {
                bindChangeText(helper, item);
                bindValueChangeIcon(item, resultIv);
            } else {
                helper.setText(R.id.share_compare_result_tv, placeholderText);
                TextView beanTV = helper.getView(R.id.share_compare_result_tv);
                beanTV.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7876E7));
                resultIv.setVisibility(View.GONE);
            }
            // Only fatLevel gets a percentage here. Other metrics show "--" in color_C2DEFF with
            // the icon hidden.
            if ("fatLevel".equalsIgnoreCase(item.getContrastCode())) {
                bindPercentageText(helper, item);
                bindPercentageChangeIcon(item, percentageResultIv);
            } else {
                helper.setText(R.id.share_percentage_result_tv, placeholderText);
                TextView beanTV = helper.getView(R.id.share_percentage_result_tv);
                beanTV.setTextColor(ContextCompat.getColor(getContext(), R.color.color_C2DEFF));
                percentageResultIv.setVisibility(View.GONE);
            }
        } else {
            // With neither side type 5, every metric gets change text and an icon, and isShowDrop
            // metrics also get the percentage. For other metrics the percentage views are not set
            // here, so they keep what the recycled view last showed.
            bindChangeText(helper, item);
            bindValueChangeIcon(item, resultIv);
            if (isShowDrop) {
                bindPercentageText(helper, item);
                bindPercentageChangeIcon(item, percentageResultIv);
            }
        }
    }
}
