/*
 * Binds each comparison row of a share view: a left value, a right value, the change between them
 * with a direction icon, and a change percentage with its own icon. convert first sets the row's
 * rounded corners and divider from its position. It then decides, from the row's contrast code and
 * from each side's device type, which cells show real values and which show the "--" placeholder.
 * The private bind helpers fill the result and percentage cells. The device types come from the
 * single EvaluateContrastBean given at construction and apply to every row.
 */
package com.dralerex.drasalor.android.module_trend.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.DataCompareBean;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.module_trend.R;

import java.util.List;

public class ShareCompareAdapter2 extends BaseQuickAdapter<DataCompareBean.EvaluateContrastBean.ContrastEvaluateBean, BaseViewHolder> {
    /**
     * List size read once in the constructor; convert compares the adapter position with itemCount
     * - 1 to find the last row.
     */
    private int itemCount;
    /**
     * Holds the left and right device types that drive the placeholder rules for every row.
     */
    private DataCompareBean.EvaluateContrastBean evaluateContrast;
    /**
     * Corner radius in pixels; 0 means it has not been loaded yet, and it is filled from dp_5
     * while row 0 is bound and then reused.
     */
    private int cornerOffset;
    /**
     * Placeholder text for cells that have no value to show.
     */
    private String emptyValue = "--";

    public ShareCompareAdapter2(int layoutResId, @Nullable List<DataCompareBean.EvaluateContrastBean.ContrastEvaluateBean> data, DataCompareBean.EvaluateContrastBean evaluateContrast) {
        super(layoutResId, data);
        // Calls data.size(), so a non-null list is required here.
        itemCount = data.size();
        this.evaluateContrast = evaluateContrast;
    }

    /**
     * Shows the change percentage text exactly as the item gives it, in white; no sign or
     * formatting is added.
     */
    private void bindPercentage(BaseViewHolder helper, DataCompareBean.EvaluateContrastBean.ContrastEvaluateBean item) {
        helper.setText(R.id.share_percentage_result_tv, item.getChangePercentageValue())
                .setTextColor(R.id.share_percentage_result_tv, Color.WHITE);
    }

    /**
     * The zero check is an exact string match: "0" is shown as is in color_9C97FF, while "0.0"
     * takes the other branch.
     */
    private void bindCompareResult(BaseViewHolder helper, DataCompareBean.EvaluateContrastBean.ContrastEvaluateBean item) {
        if ("0".equalsIgnoreCase(item.getChangeValue())) {
            helper.setText(R.id.share_compare_result_tv, item.getChangeValue())
                    .setTextColor(R.id.share_compare_result_tv, ContextCompat.getColor(getContext(), R.color.color_9C97FF));
        } else {
            // Appends a unit, preferring the right side's, then the left side's, then nothing;
            // e.g. change "-1.2" with right unit "kg" shows "-1.2kg".
            helper.setTextColor(R.id.share_compare_result_tv, Color.WHITE)
                    .setText(R.id.share_compare_result_tv, item.getChangeValue() + (!EmptyUtils.isEmpty(item.getRightValueUnit()) ? item.getRightValueUnit() :
                            !EmptyUtils.isEmpty(item.getLeftValueUnit()) ? item.getLeftValueUnit() : ""));
        }
    }

    /**
     * Picks the icon from left minus right: left "60.5" and right "58.0" give 2.5, so
     * share_compare_drop shows; a negative difference shows share_compare_rising; an equal pair
     * hides the icon.
     */
    private void bindChangeIconByValue(DataCompareBean.EvaluateContrastBean.ContrastEvaluateBean item, ImageView changeIv) {
        try {
            double changeValue = Double.parseDouble(item.getLeftValue()) - Double.parseDouble(item.getRightValue());
            if (changeValue > 0) {
                changeIv.setVisibility(View.VISIBLE);
                changeIv.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.share_compare_drop));
            } else if (changeValue < 0) {
                changeIv.setVisibility(View.VISIBLE);
                changeIv.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.share_compare_rising));
            } else {
                changeIv.setImageDrawable(null);
                changeIv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A null or non-numeric value ends up here: the image is cleared but the visibility is
            // left as it was.
            changeIv.setImageDrawable(null);
        }
    }

    /**
     * Picks the percentage icon from the status code: 1 shows share_compare_drop, 3 shows
     * share_compare_rising, and any other value hides the icon.
     */
    private void bindChangeIconByStatus(DataCompareBean.EvaluateContrastBean.ContrastEvaluateBean item, ImageView changeIv) {
        try {
            int status = item.getChangePercentageStatus();
            if (status == 1) {
                changeIv.setVisibility(View.VISIBLE);
                changeIv.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.share_compare_drop));
            } else if (status == 3) {
                changeIv.setVisibility(View.VISIBLE);
                changeIv.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.share_compare_rising));
            } else {
                changeIv.setImageDrawable(null);
                changeIv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            changeIv.setImageDrawable(null);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DataCompareBean.EvaluateContrastBean.ContrastEvaluateBean item) {
        RoundLinearLayout leftContainer = helper.getView(R.id.share_compare_left_container);
        RoundLinearLayout rightContainer = helper.getView(R.id.share_compare_result_container);

        // 圆角处理
        if (helper.getAdapterPosition() == 0) {
            // The radius is loaded only on the first bind of row 0 and is kept for later binds.
            if (cornerOffset == 0) {
                cornerOffset = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5);
            }
            // First row: round only the top outer corners of the two containers and show the
            // divider group.
            leftContainer.getDelegate().setCornerRadiusTL(cornerOffset);
            rightContainer.getDelegate().setCornerRadiusTR(cornerOffset);
            helper.getView(R.id.share_compare_line_group).setVisibility(View.VISIBLE);
        } else if (helper.getAdapterPosition() == itemCount - 1) {
            // Last row: round the bottom outer corners and hide the divider, since no row follows.
            leftContainer.getDelegate().setCornerRadiusBL(cornerOffset);
            rightContainer.getDelegate().setCornerRadiusBR(cornerOffset);
            helper.getView(R.id.share_compare_line_group).setVisibility(View.GONE);
        } else {

            // Middle rows set their radii to 0, because a recycled view may still carry the radii
            // of a first or last row.
            leftContainer.getDelegate().setCornerRadiusTL(0);
            rightContainer.getDelegate().setCornerRadiusTR(0);
            rightContainer.getDelegate().setCornerRadiusBR(0);
            rightContainer.getDelegate().setCornerRadiusBR(0);
            helper.getView(R.id.share_compare_line_group).setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.share_compare_title, item.getContrastName());

        ImageView resultIv = helper.getView(R.id.share_compare_result_iv);
        ImageView percentageResultIv = helper.getView(R.id.share_percentage_result_iv);

        // Codes whose values still show when either side has device type 5; matching ignores case.
        boolean defaultItem = "weight".equalsIgnoreCase(item.getContrastCode()) ||
                "BMI".equalsIgnoreCase(item.getContrastCode()) ||
                "fatLevel".equalsIgnoreCase(item.getContrastCode());

        // Codes whose percentage is bound when neither side has device type 5; fatLevel is in both
        // sets.
        boolean percentageItem = "muscleWeight".equalsIgnoreCase(item.getContrastCode()) ||
                "proteinWeight".equalsIgnoreCase(item.getContrastCode()) ||
                "fatWeight".equalsIgnoreCase(item.getContrastCode()) ||
                "waterWeight".equalsIgnoreCase(item.getContrastCode()) ||
                "boneWeight".equalsIgnoreCase(item.getContrastCode()) ||
                "boneMuscleWeight".equalsIgnoreCase(item.getContrastCode()) ||
                "fatLevel".equalsIgnoreCase(item.getContrastCode());

        // 计算各个值
        if (evaluateContrast.getLeftDeviceType() == 5) {
            // With left device type 5, only the default codes show a left value and the others
            // show the placeholder; any other device type shows the value plus its unit.
            if (defaultItem) {
                helper.setText(R.id.share_compare_left_tv, item.getLeftValue() + item.getLeftValueUnit());
            } else {
                helper.setText(R.id.share_compare_left_tv, emptyValue);
            }
        } else {
            helper.setText(R.id.share_compare_left_tv, item.getLeftValue() + item.getLeftValueUnit());
        }

        // The same rule for the right side, keyed on the right device type.
        if (evaluateContrast.getRightDeviceType() == 5) {
            if (defaultItem) {
                helper.setText(R.id.share_compare_right_tv, item.getRightValue() + item.getRightValueUnit());
            } else {
                helper.setText(R.id.share_compare_right_tv, emptyValue);
            }
        } else {
            helper.setText(R.id.share_compare_right_tv, item.getRightValue() + item.getRightValueUnit());
        }

        // If either side has device type 5, a BMI row keeps its change but shows "--" for its
        // percentage, a fatLevel row keeps both, and a muscleWeight row shows "--" in both cells.
        if (evaluateContrast.getRightDeviceType() == 5 || evaluateContrast.getLeftDeviceType() == 5) {
            if (defaultItem) {
                bindCompareResult(helper, item);
                bindChangeIconByValue(item, resultIv);
            } else {
                // Non-default codes get a placeholder change in color_9C97FF and a hidden icon.
                helper.setTextColor(R.id.share_compare_result_tv, ContextCompat.getColor(getContext(), R.color.color_9C97FF))
                    .setText(R.id.share_compare_result_tv, emptyValue);
                resultIv.setVisibility(View.GONE);
            }
            // Only fatLevel keeps its percentage in this branch; other codes get the placeholder
            // in color_C2DEFF and a hidden icon.
            if ("fatLevel".equalsIgnoreCase(item.getContrastCode())) {
                bindPercentage(helper, item);
                bindChangeIconByStatus(item, percentageResultIv);
            } else {
                helper.setText(R.id.share_percentage_result_tv, emptyValue)
                        .setTextColor(R.id.share_percentage_result_tv, ContextCompat.getColor(getContext(), R.color.color_C2DEFF));
                percentageResultIv.setVisibility(View.GONE);
            }
        } else {
            // Neither side has device type 5: every row binds its change, and only the percentage
            // codes bind the percentage; for other codes this call leaves the percentage text and
            // icon as they were.
            bindCompareResult(helper, item);
            bindChangeIconByValue(item, resultIv);
            if (percentageItem) {
                bindPercentage(helper, item);
                bindChangeIconByStatus(item, percentageResultIv);
            }
        }
    }
}
