/*
 * Binds the evaluated body-metric items of a health report into rows of the blue share layout. The
 * list is expected to be grouped by dataType. A row shows a group header, with a label and the
 * size of the matching HealthReportBean list, when it is the first data row or its dataType
 * differs from the previous row's; otherwise the header is hidden. Each row then fills a
 * MeasureDetailShareView1 according to itemType. Value text, level labels, marker index, gradient
 * colours and range texts come from BodyReportHelper and BodyMetricsUtils.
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
import com.dralerex.drasalor.android.module_test.BodyMetricsUtils;
import com.dralerex.drasalor.android.module_test.BodyReportHelper;
import com.dralerex.drasalor.android.module_test.R;

import java.util.List;

/**
 * 分享页蓝色背景 下部adapter
 */
public class ShareHealthReportAdapterBlue extends BaseQuickAdapter<ISPassEvaluateDataListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Report whose texts and list sizes fill the group headers; convert reads it on every bind.
     */
    private HealthReportBean healthReport;
    private int deviceType;


    /**
     * The row layout is fixed to item_share_health_line_blue. data may be null, but report may
     * not, because getDeviceType is called on it here.
     */
    public ShareHealthReportAdapterBlue(@Nullable List<ISPassEvaluateDataListBean> data, HealthReportBean report) {
        super(R.layout.item_share_health_line_blue, data);
        healthReport = report;
        deviceType = report.getDeviceType();
    }

    @Override
    protected void convert(BaseViewHolder helper, ISPassEvaluateDataListBean item) {

        // Subtracting the header count turns the adapter position into an index into getData(),
        // which the previous-row lookup below relies on. With one header, adapter position 1
        // becomes data index 0.
        int position = helper.getAdapterPosition() - this.getHeaderLayoutCount();
        int dataType = item.getDataType();
        TextView tvNotPass = helper.getView(R.id.tv_text_not_pass);
        TextView tvItem = helper.getView(R.id.tv_text_item);
        TextView tvNumber = helper.getView(R.id.tv_value_no_reach);

        // The first data row always starts a group, so its header is always shown.
        if (position == 0) {
            helper.getView(R.id.item_measure_title_ll1).setVisibility(View.VISIBLE);

            // dataType 0 pairs the not-pass label with the not-pass list size. 1 pairs the pass
            // label with the pass list size. 2 pairs a fixed no-data label with the not-evaluated
            // list size. For example, three not-pass entries give a header reading that label, 3,
            // then the item text.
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
            // Looks at the data item just before this one; a different dataType marks the start of
            // a new group.
            ISPassEvaluateDataListBean itemNext = getData().get(position - 1);
            if (itemNext.getDataType() != dataType) {
                helper.getView(R.id.item_measure_title_ll1).setVisibility(View.VISIBLE);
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
                // The header is hidden explicitly because row views are recycled and may still
                // show a header from an earlier bind.
                helper.getView(R.id.item_measure_title_ll1).setVisibility(View.GONE);
            }
        }




        MeasureDetailShareView1 mdsView = helper.getView(R.id.mdsView1);

        String code = item.getItemCode();
        int state = item.getState();
        // The icon resource depends on the item code, its state and its dataType, and is resolved
        // to a Drawable for the share view.
        int picRes = BodyMetricsUtils.getItemIconRes(code, state, dataType);
        Drawable icon = ContextCompat.getDrawable(getContext(), picRes);



        // Defaults for the branches below; leftColor and rightColor stay 0 in branches that set no
        // gradient.
        String[] ranges = null;
        String value = "";
        String unit = "";
        int colorIndex = 0;

        int leftColor = 0;
        int rightColor = 0;

        String[] labels = null;
        // Only item types 7, 4, 6, 3 and 2 are handled. Any other type leaves the share view as it
        // was last bound.
        switch (item.getItemType()) {
            // Type 7, fat level. The level index derived from the value sets both the marker
            // position and the gradient: 0 or 1 gives blue, 2 gives green, and 3, 4 or anything
            // else gives red.
            case 7:
                labels = BodyReportHelper.FAT_LEVEL_NAMES;

                value = item.getValue();
                // 等级
                int level = BodyReportHelper.getFatLevelIndex(value);
                colorIndex = level;

                switch (level) {
                    case 0:
                    case 1:
                        leftColor = ContextCompat.getColor(getContext(), R.color.color_8FC0F2);
                        rightColor = ContextCompat.getColor(getContext(), R.color.color_59A1EC);
                        break;
                    case 2:
                        leftColor = ContextCompat.getColor(getContext(), R.color.color_00DFAB);
                        rightColor = ContextCompat.getColor(getContext(), R.color.color_00DB93);
                        break;
                    case 3:
                    case 4:
                    default:
                        leftColor = ContextCompat.getColor(getContext(), R.color.color_FE4036);
                        rightColor = ContextCompat.getColor(getContext(), R.color.color_FD3E46);
                        break;
                }
                // Here the value colour comes from the level, not from the item's state. No unit
                // and no range texts are passed.
                mdsView.setDataWithSmallText(icon, value, "", item.getValueName(), BodyReportHelper.getLevelStateColor(getContext(), level),
                        7, false,
                        colorIndex, leftColor, rightColor, labels,
                        null, true);
                break;
            // Type 4, hepatic risk, with fixed risk names as labels.
            case 4:

                labels = BodyReportHelper.HEPATIC_RISK_NAMES;
                // With no data the view gets "--", a grey colour, index -1 and zero gradient
                // colours.
                if (dataType == 2) {
                    mdsView.setDataWithSmallText(icon, "--", "", item.getValueName(), ContextCompat.getColor(getContext(), R.color.color_B5B5B5),
                            4, false,
                            -1, leftColor, rightColor, labels,
                            null, true);
                } else {

                    value = item.getValue();
                    unit = item.getUnitStr();
                    colorIndex = BodyReportHelper.getHepaticRiskLevelIndex(value);


                    int valueColor;
                    // Indexes 0 and 1 share the green value colour and gradient; 2 and above use
                    // red.
                    if (colorIndex <= 1) {
                        valueColor = ContextCompat.getColor(getContext(), R.color.color_16C895);
                        leftColor = ContextCompat.getColor(getContext(), R.color.color_00DFAB);
                        rightColor = ContextCompat.getColor(getContext(), R.color.color_00DB93);
                    } else {
                        valueColor = ContextCompat.getColor(getContext(), R.color.color_FE3F5C);
                        leftColor = ContextCompat.getColor(getContext(), R.color.color_FE4036);
                        rightColor = ContextCompat.getColor(getContext(), R.color.color_FD3E46);
                    }
                    mdsView.setDataWithSmallText(icon, value, unit, item.getValueName(), valueColor,
                            4, false,
                            colorIndex, leftColor, rightColor, labels,
                            null, true);
                }
                break;
            // Type 6, weight level. The index from the value selects the gradient: 0 blue, 1
            // green, otherwise red. The value colour comes from the item's state instead.
            case 6:
                labels = BodyReportHelper.WEIGHT_LEVEL_NAMES;
                colorIndex = BodyReportHelper.getWeightLevelIndex(item.getValue());
                value = item.getValue();
                // 颜色
                int color = BodyReportHelper.getStateColor(getContext(), state);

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

            // Type 3. Three labels are built from the item code, and the marker index is the state
            // level derived from code and state.
            case 3:
                colorIndex = BodyReportHelper.getStateLevel(code, state);

                labels = new String[]{
                        BodyMetricsUtils.getVisceralFatNormalText(code),
                        BodyReportHelper.getExceedLabel(code),
                        /*高危状态*/BodyReportHelper.getHighRiskLabel(code), };


                // No data: a "--" value, grey colour, index -1 and two "--" range texts.
                if (dataType == 2) {
                    mdsView.setData(icon, "--", "", item.getValueName(), ContextCompat.getColor(getContext(), R.color.color_B5B5B5),
                            3, true, -1, leftColor, rightColor, labels, new String[]{"--", "--"});
                } else {


                    // The value is formatted with an empty unit because the unit is passed as its
                    // own argument. The min and max range texts below are formatted with the unit
                    // attached.
                    value = BodyReportHelper.formatValue(getContext(), code, item.getValue(), "");
                    int color2 = BodyReportHelper.getIndicatorColor(getContext(), state, code);
                    // Both gradient colours come from the helper, chosen by index and code rather
                    // than from a fixed table.
                    mdsView.setData(icon, value, item.getUnitStr(), item.getValueName(), color2, 3, true, colorIndex,
                            BodyReportHelper.getTrendLineColor(getContext(), colorIndex, code),
                            BodyReportHelper.getLineColor(getContext(), colorIndex, code),
                            labels, new String[]{
                                    BodyReportHelper.formatValue(getContext(), code, item.getMinVal(), item.getUnitStr()),
                                    BodyReportHelper.formatValue(getContext(), code, item.getMaxVal(), item.getUnitStr())});
                }

                break;

            // Type 2. Two labels, lower and normal, are split by a single range text taken from
            // the item's minimum value.
            case 2:



                // No data: "--" for the value and the single range, a grey colour, index -1 and
                // zero gradient colours.
                if (dataType == 2) {
                    mdsView.setData(icon, "--", "", item.getValueName(), ContextCompat.getColor(getContext(), R.color.color_B5B5B5), 2, true, -1, 0, 0, new String[]{"较低", "正常"}, new String[]{"--"});
                } else {
                    value = BodyReportHelper.formatValue(getContext(), code, item.getValue(), "");
                    int color2 = BodyReportHelper.getIndicatorColor(getContext(), item.getState(), code);
                    labels = new String[]{"较低", "正常"};
                    ranges = new String[]{item.getMinVal()};

                    // State level 0 puts the marker on the first label with the blue gradient. Any
                    // other level puts it on the second label with the green gradient.
                    if (BodyReportHelper.getStateLevel(code, state) == 0)
                        mdsView.setData(icon, value, item.getUnitStr(), item.getValueName(), color2, 2, true, 0, ContextCompat.getColor(getContext(), R.color.color_8FC0F2), ContextCompat.getColor(getContext(), R.color.color_59A1EC), labels, ranges);
                    else
                        mdsView.setData(icon, value, item.getUnitStr(), item.getValueName(), color2, 2, true, 1, ContextCompat.getColor(getContext(), R.color.color_00DFAB), ContextCompat.getColor(getContext(), R.color.color_00DB93), labels, ranges);
                }
                break;
        }
    }

}
