/*
 * Fills rows of the green share layout with a health report's evaluated items. Items sharing a
 * dataType form a group. A header with a label and the size of the matching report list appears on
 * the first data row and wherever dataType changes from the row before; other rows hide it. The
 * cl_top area is hidden on every bind. Each row's MeasureDetailShareView1 is then set up by
 * itemType, with labels, marker index, value colour, gradient and range texts taken from
 * BodyReportHelper, BodyMetricsUtils and BodyIndexHelper.
 */
package com.dralerex.drasalor.android.module_test.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.HealthReportBean;
import com.dralerex.drasalor.android.lib_common.bean.ISPassEvaluateDataListBean;
import com.dralerex.drasalor.android.lib_common.widget.MeasureDetailShareView1;
import com.dralerex.drasalor.android.module_test.BodyIndexHelper;
import com.dralerex.drasalor.android.module_test.BodyMetricsUtils;
import com.dralerex.drasalor.android.module_test.BodyReportHelper;
import com.dralerex.drasalor.android.module_test.R;

import java.util.List;

/**
 * 分享页绿色背景 下部adapter
 */
public class ShareHealthReportAdapterGreen extends BaseQuickAdapter<ISPassEvaluateDataListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Source of the header label texts and of the not-pass, pass and not-evaluated list sizes
     * shown in group headers.
     */
    private HealthReportBean healthReport;
    private int deviceType;

    /**
     * Uses the fixed item_share_health_line_green layout. report is dereferenced immediately, so a
     * null report fails here.
     */
    public ShareHealthReportAdapterGreen(@Nullable List<ISPassEvaluateDataListBean> data, HealthReportBean report) {
        super(R.layout.item_share_health_line_green, data);
        healthReport = report;
        deviceType = report.getDeviceType();
    }

    @Override
    protected void convert(BaseViewHolder helper, ISPassEvaluateDataListBean item) {

        // Adapter position minus header count gives the index into getData(). The comparison with
        // position - 1 below depends on this index being correct.
        int position = helper.getAdapterPosition() - this.getHeaderLayoutCount();
        int dataType = item.getDataType();

        // dataType = 0未达标 1达标 2暂无数据

        View measureItemShareBg = helper.getView(R.id.measure_share_bg1);
        // The top block is hidden unconditionally on every bind, so recycled rows never keep it
        // visible.
        View clTop = helper.getView(R.id.cl_top);
        clTop.setVisibility(View.GONE);

        TextView tvNotPass = helper.getView(R.id.tv_text_not_pass);
        TextView tvItem = helper.getView(R.id.tv_text_item);
        TextView tvNumber = helper.getView(R.id.tv_value_no_reach);

        // Data index 0 always opens a group and always shows its header.
        if (position == 0) {
            helper.getView(R.id.rl_item_top).setVisibility(View.VISIBLE);

            // Each dataType pairs its label with one report list's size: 0 uses the not-pass list,
            // 1 the pass list, and 2 the not-evaluated list with a fixed label.
            if (dataType == 0) {
                tvNotPass.setText(healthReport.getBaseTextNotPass() + " ");
                tvNumber.setText(String.valueOf(healthReport.getNotPassEvaluateDataList().size()));
                tvItem.setText(" " + healthReport.getBaseTextItem());
            } else if (dataType == 1) {
                tvNotPass.setText(healthReport.getBaseTextPass() + " ");
                tvNumber.setText(String.valueOf(healthReport.getPassEvaluateDataList().size()));
                tvItem.setText(" " + healthReport.getBaseTextItem());
            } else if (dataType == 2) {
                tvNotPass.setText("暂无数据 ");
                tvNumber.setText(String.valueOf(healthReport.getNotEvaluateDataList().size()));
                tvItem.setText(" " + healthReport.getBaseTextItem());
            }

        } else {
            // The item at position - 1 is the preceding data row; the header appears only where
            // its dataType differs from this row's.
            ISPassEvaluateDataListBean itemNext = getData().get(position - 1);
            if (itemNext.getDataType() != dataType) {
                helper.getView(R.id.rl_item_top).setVisibility(View.VISIBLE);
                if (dataType == 0) {
                    tvNotPass.setText(healthReport.getBaseTextNotPass() + " ");
                    tvNumber.setText(String.valueOf(healthReport.getNotPassEvaluateDataList().size()));
                    tvItem.setText(" " + healthReport.getBaseTextItem());
                } else if (dataType == 1) {
                    tvNotPass.setText(healthReport.getBaseTextPass() + " ");
                    tvNumber.setText(String.valueOf(healthReport.getPassEvaluateDataList().size()));
                    tvItem.setText(" " + healthReport.getBaseTextItem());
                } else if (dataType == 2) {
                    tvNotPass.setText("暂无数据 ");
                    tvNumber.setText(String.valueOf(healthReport.getNotEvaluateDataList().size()));
                    tvItem.setText(" " + healthReport.getBaseTextItem());
                }
            } else {
                // Setting GONE here clears a header left on a recycled view by an earlier
                // group-start row.
                helper.getView(R.id.rl_item_top).setVisibility(View.GONE);
            }
        }


        MeasureDetailShareView1 mdsView = helper.getView(R.id.mdsView1);

        String code = item.getItemCode();
        int state = item.getState();

        // The icon is chosen from code, state and dataType, so the same metric can show different
        // icons for different states.
        int picRes = BodyIndexHelper.getIconRes(code, state, dataType);
        Drawable icon = ContextCompat.getDrawable(getContext(), picRes);

        // Shared defaults: colour values stay 0 unless the branch below assigns them.
        String[] ranges = null;
        String value = "";
        String unit = "";
        int colorIndex = 0;

        int leftColor = 0;
        int rightColor = 0;
        int color = 0;

        String[] labels = null;
        // Types other than 7, 4, 6, 3 and 2 skip all share view setup.
        switch (item.getItemType()) {
            // Type 7, fat level. The index from the value is both the marker index and the
            // gradient selector; levels 3, 4 and any unexpected value share the red gradient.
            case 7:
                labels = BodyReportHelper.FAT_LEVEL_NAMES;

                value = item.getValue();
                // 等级
                int level = BodyReportHelper.getFatLevelIndex(value);
                colorIndex = level;

                switch (level) {
                    case 0:
                    case 1:
                        leftColor = ContextCompat.getColor(getContext(), R.color.color_8FC0F2);//#8FC0F2   #59A1EC 渐变
                        rightColor = ContextCompat.getColor(getContext(), R.color.color_59A1EC);

                        break;
                    case 2:
                        leftColor = ContextCompat.getColor(getContext(), R.color.color_00DFAB);//#00DFAB   #00DB93 渐变
                        rightColor = ContextCompat.getColor(getContext(), R.color.color_00DB93);
                        break;
                    case 3:
                    case 4:
                    default:
                        leftColor = ContextCompat.getColor(getContext(), R.color.color_FE4036);//#FE4036   #FD3E46 渐变
                        rightColor = ContextCompat.getColor(getContext(), R.color.color_FD3E46);
                        break;
                }


                // The value colour is derived from the level; no unit and no range texts are
                // passed.
                mdsView.setDataWithSmallText(icon, value, "", item.getValueName(), BodyReportHelper.getLevelStateColor(getContext(), level),
                        7, false,
                        colorIndex, leftColor, rightColor, labels,
                        null, true);
                break;
            // Type 4, hepatic risk; labels are the fixed risk names.
            case 4:

                labels = BodyReportHelper.HEPATIC_RISK_NAMES;

                // No data: "--" in grey, index -1 and zero gradient colours.
                if (dataType == 2) {
                    mdsView.setDataWithSmallText(icon, "--", "", item.getValueName(), ContextCompat.getColor(getContext(), R.color.color_B5B5B5),
                            4, false,
                            -1, leftColor, rightColor, labels,
                            null, true);
                } else {

                    value = item.getValue();
                    unit = item.getUnitStr();
                    colorIndex = BodyReportHelper.getHepaticRiskLevelIndex(value);


                    // Indexes 2 and above switch the value colour and gradient to red.
                    if (colorIndex <= 1) {//小于等于1说明状态正常
                        color = ContextCompat.getColor(getContext(), R.color.color_16C895);//#16C895  正常
                        leftColor = ContextCompat.getColor(getContext(), R.color.color_00DFAB);
                        rightColor = ContextCompat.getColor(getContext(), R.color.color_00DB93);
                    } else {
                        color = ContextCompat.getColor(getContext(), R.color.color_FE3F5C);//#FE3F5C  异常数值偏高
                        leftColor = ContextCompat.getColor(getContext(), R.color.color_FE4036);
                        rightColor = ContextCompat.getColor(getContext(), R.color.color_FD3E46);
                    }
                    mdsView.setDataWithSmallText(icon, value, unit, item.getValueName(), color,
                            4, false,
                            colorIndex, leftColor, rightColor, labels,
                            null, true);
                }
                break;
            // Type 6, weight level. The gradient follows the index (0 blue, 1 green, else red).
            // The value colour is taken from the item's state, not the index.
            case 6:
                labels = BodyReportHelper.WEIGHT_LEVEL_NAMES;
                colorIndex = BodyReportHelper.getWeightLevelIndex(item.getValue());
                value = item.getValue();
                // 颜色
                color = BodyReportHelper.getStateColor(getContext(), state);

                switch (colorIndex) {
                    case 0:
                        leftColor = ContextCompat.getColor(getContext(), R.color.color_8FC0F2);
                        rightColor = ContextCompat.getColor(getContext(), R.color.color_59A1EC);
                        break;
                    case 1:
                        leftColor = ContextCompat.getColor(getContext(), R.color.color_00DFAB);
                        rightColor = ContextCompat.getColor(getContext(), R.color.color_00DB93);
                        break;
                    case 2:
                    default:
                        leftColor = ContextCompat.getColor(getContext(), R.color.color_FE4036);
                        rightColor = ContextCompat.getColor(getContext(), R.color.color_FD3E46);
                        break;
                }

                mdsView.setDataWithSmallText(icon, value, "", item.getValueName(), color,
                        6, false,
                        colorIndex, leftColor, rightColor, labels,
                        null, true);
                break;

            // Type 3. The marker index is the state level from code and state.
            case 3:
                colorIndex = BodyReportHelper.getStateLevel(code, state);

                // The three labels all depend on the item code.
                labels = new String[]{
                        BodyMetricsUtils.getVisceralFatNormalText(code),
                        BodyReportHelper.getExceedLabel(code),
                        /*高危状态*/BodyReportHelper.getHighRiskLabel(code), };

                // No data: a "--" value in grey, index -1 and "--" for both range ends.
                if (dataType == 2) {
                    mdsView.setData(icon, "--", "", item.getValueName(), ContextCompat.getColor(getContext(), R.color.color_B5B5B5),
                            3, true,
                            -1, leftColor, rightColor, labels,
                            new String[]{"--", "--"});
                } else {


                    // The unit is left off the value text because it is passed separately. The min
                    // and max range texts do include it.
                    value = BodyReportHelper.formatValue(getContext(), code, item.getValue(), "");
                    int color2 = BodyReportHelper.getIndicatorColor(getContext(), state, code);

                    // Both gradient colours are looked up from the helper by index and code.
                    mdsView.setData(icon, value, item.getUnitStr(), item.getValueName(), color2, 3, true, colorIndex,
                            BodyReportHelper.getTrendLineColor(getContext(), colorIndex, code),
                            BodyReportHelper.getLineColor(getContext(), colorIndex, code),
                            labels, new String[]{
                                    BodyReportHelper.formatValue(getContext(), code, item.getMinVal(), item.getUnitStr()),
                                    BodyReportHelper.formatValue(getContext(), code, item.getMaxVal(), item.getUnitStr())});
                }

                break;

            // Type 2: labels for lower and normal, separated by one range text built from the
            // item's minimum value.
            case 2:


                // No data: "--" for the value and the range, in grey, index -1 and zero colours.
                if (dataType == 2)
                    mdsView.setData(icon, "--", "", item.getValueName(), ContextCompat.getColor(getContext(), R.color.color_B5B5B5), 2, true, -1, 0, 0, new String[]{"较低", "正常"}, new String[]{"--"});
                else {
                    value = BodyReportHelper.formatValue(getContext(), code, item.getValue(), "");

                    int color2 = BodyReportHelper.getIndicatorColor(getContext(), item.getState(), code);
                    labels = new String[]{"较低", "正常"};
                    ranges = new String[]{item.getMinVal()};


                    // State level 0 marks the first label with the blue gradient. Every other
                    // level marks the second label with the green gradient.
                    if (BodyReportHelper.getStateLevel(code, state) == 0)
                        mdsView.setData(icon, value, item.getUnitStr(), item.getValueName(), color2, 2, true, 0, ContextCompat.getColor(getContext(), R.color.color_8FC0F2), ContextCompat.getColor(getContext(), R.color.color_59A1EC), labels, ranges);
                    else
                        mdsView.setData(icon, value, item.getUnitStr(), item.getValueName(), color2, 2, true, 1, ContextCompat.getColor(getContext(), R.color.color_00DFAB), ContextCompat.getColor(getContext(), R.color.color_00DB93), labels, ranges);
                }
                break;
        }
    }

}
