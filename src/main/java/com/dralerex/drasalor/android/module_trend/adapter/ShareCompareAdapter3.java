/*
 * Binds each comparison row of a share list: left and right values, their change with a direction
 * icon, and a change percentage with its own icon. The list is framed with layout groups rather
 * than rounded corners: the first row shows a top group, the last row shows a bottom group, and
 * the middle rows show neither. Which cells hold real values and which hold the "--" placeholder
 * depends on each row's contrast code and on the left and right device types from the
 * EvaluateContrastBean passed at construction. The private bind helpers fill the shared result and
 * percentage cells.
 */
package com.dralerex.drasalor.android.module_trend.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.DataCompareBean;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.module_trend.R;

import java.util.List;

public class ShareCompareAdapter3 extends BaseQuickAdapter<DataCompareBean.EvaluateContrastBean.ContrastEvaluateBean, BaseViewHolder> {
    /**
     * Supplies the left and right device types used for every row.
     */
    private DataCompareBean.EvaluateContrastBean evaluateContrast;
    /**
     * Size of the list given to the constructor; position itemCount - 1 is treated as the last
     * row.
     */
    private int itemCount;
    private int cornerOffset;
    /**
     * Placeholder text for cells with nothing to show.
     */
    private String emptyValue = "--";

    public ShareCompareAdapter3(int layoutResId, @Nullable List<DataCompareBean.EvaluateContrastBean.ContrastEvaluateBean> data, DataCompareBean.EvaluateContrastBean evaluateContrast) {
        super(layoutResId, data);
        // Calls data.size(), so a non-null list is required.
        itemCount = data.size();
        this.evaluateContrast = evaluateContrast;
    }

    /**
     * Writes the item's percentage text unchanged, in white.
     */
    private void bindPercentage(BaseViewHolder helper, DataCompareBean.EvaluateContrastBean.ContrastEvaluateBean item) {
        helper.setText(R.id.share_percentage_result_tv, item.getChangePercentageValue())
                .setTextColor(R.id.share_percentage_result_tv, Color.WHITE);
    }

    private void bindCompareResult(BaseViewHolder helper, DataCompareBean.EvaluateContrastBean.ContrastEvaluateBean item) {
        // Only the exact string "0" takes this branch and is shown in color_C2DEFF; "0.00" is
        // shown as a white change with a unit.
        if ("0".equalsIgnoreCase(item.getChangeValue())) {
            helper.setText(R.id.share_compare_result_tv, item.getChangeValue())
                    .setTextColor(R.id.share_compare_result_tv, ContextCompat.getColor(getContext(), R.color.color_C2DEFF));
        } else {
            // Unit choice: the right unit if non-empty, else the left unit, else none; e.g. "2.3"
            // with an empty right unit and left unit "kg" gives "2.3kg".
            helper.setText(R.id.share_compare_result_tv, item.getChangeValue() + (!EmptyUtils.isEmpty(item.getRightValueUnit()) ? item.getRightValueUnit() :
                            !EmptyUtils.isEmpty(item.getLeftValueUnit()) ? item.getLeftValueUnit() : ""))
                        .setTextColor(R.id.share_compare_result_tv, Color.WHITE);
        }
    }

    /**
     * Parses both sides and subtracts right from left: 50 against 52 gives -2, so
     * share_compare_rising shows; a positive result shows share_compare_drop; zero hides the icon.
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
            // A parse failure clears the image and leaves visibility unchanged.
            changeIv.setImageDrawable(null);
        }
    }

    /**
     * Status 1 maps to share_compare_drop and 3 to share_compare_rising; every other status hides
     * the icon.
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
        Group leftGroup = helper.getView(R.id.share_compare_top_group);
        Group rightGroup = helper.getView(R.id.share_compare_bottom_group);
        // 首项显示顶部分组，末项显示底部分组
        if (helper.getAdapterPosition() == 0) {
            if (cornerOffset == 0) {
                cornerOffset = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5);
            }
            leftGroup.setVisibility(View.VISIBLE);
            rightGroup.setVisibility(View.GONE);
            helper.getView(R.id.share_compare_line_group).setVisibility(View.VISIBLE);
        } else if (helper.getAdapterPosition() == itemCount - 1) {
            // Last row shows the bottom group and hides the divider, since nothing follows it.
            leftGroup.setVisibility(View.GONE);
            rightGroup.setVisibility(View.VISIBLE);
            helper.getView(R.id.share_compare_line_group).setVisibility(View.GONE);
        } else {
            // Middle rows hide both groups, so a recycled first or last row does not keep its
            // header or footer.
            leftGroup.setVisibility(View.GONE);
            rightGroup.setVisibility(View.GONE);
            helper.getView(R.id.share_compare_line_group).setVisibility(View.VISIBLE);
        }

        // The same name is written to both title views.
        helper.setText(R.id.share_compare_title, item.getContrastName()).setText(R.id.share_compare_right_title, item.getContrastName());

        ImageView resultIv = helper.getView(R.id.share_compare_result_iv);
        ImageView percentageResultIv = helper.getView(R.id.share_percentage_result_iv);

        // Codes that keep real values when either side has device type 5; compared without case.
        boolean defaultItem = "weight".equalsIgnoreCase(item.getContrastCode()) ||
                "BMI".equalsIgnoreCase(item.getContrastCode()) ||
                "fatLevel".equalsIgnoreCase(item.getContrastCode());

        // Codes that get a percentage when neither side has device type 5; fatLevel appears in
        // both sets.
        boolean percentageItem = "muscleWeight".equalsIgnoreCase(item.getContrastCode()) ||
                "proteinWeight".equalsIgnoreCase(item.getContrastCode()) ||
                "fatWeight".equalsIgnoreCase(item.getContrastCode()) ||
                "waterWeight".equalsIgnoreCase(item.getContrastCode()) ||
                "boneWeight".equalsIgnoreCase(item.getContrastCode()) ||
                "boneMuscleWeight".equalsIgnoreCase(item.getContrastCode()) ||
                "fatLevel".equalsIgnoreCase(item.getContrastCode());

        // 计算各个值
        if (evaluateContrast.getLeftDeviceType() == 5) {
            // Left device type 5 hides the value of any non-default code behind the placeholder;
            // other device types show value plus unit.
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

        // Either side having device type 5 limits the change cell to default codes and the
        // percentage cell to fatLevel; e.g. a weight row keeps its change but shows "--" for its
        // percentage.
        if (evaluateContrast.getRightDeviceType() == 5 || evaluateContrast.getLeftDeviceType() == 5) {
            if (defaultItem) {
                bindCompareResult(helper, item);
                bindChangeIconByValue(item, resultIv);
            } else {
                // Non-default codes show the placeholder change in color_C2DEFF and hide the icon.
                helper.setText(R.id.share_compare_result_tv,emptyValue)
                    .setTextColor(R.id.share_compare_result_tv, ContextCompat.getColor(getContext(), R.color.color_C2DEFF));
                resultIv.setVisibility(View.GONE);
            }
            if ("fatLevel".equalsIgnoreCase(item.getContrastCode())) {
                bindPercentage(helper, item);
                bindChangeIconByStatus(item, percentageResultIv);
            } else {
                // Any code other than fatLevel shows the placeholder percentage and hides its
                // icon.
                helper.setText(R.id.share_percentage_result_tv, emptyValue)
                        .setTextColor(R.id.share_percentage_result_tv, ContextCompat.getColor(getContext(), R.color.color_C2DEFF));
                percentageResultIv.setVisibility(View.GONE);
            }
        } else {
            // No side has device type 5: the change is always bound, and the percentage only for
            // percentage codes; other codes keep whatever percentage text and icon the view
            // already held.
            bindCompareResult(helper, item);
            bindChangeIconByValue(item, resultIv);
            if (percentageItem) {
                bindPercentage(helper, item);
                bindChangeIconByStatus(item, percentageResultIv);
            }
        }
    }
}
