/*
 * Binds each health-report evaluation entry into a dark-themed share row, with a section header
 * wherever the data type changes from the entry above. convert colours the row by data type and
 * hides the cl_top container. It then shows or hides the header and its title decorations, and
 * fills the header with counts from the report's own lists. Finally it draws the indicator through
 * MeasureDetailShareView1, with the chart kind picked by the item type. The report and its device
 * type are set once in the constructor and read by every bind.
 */
package com.dralerex.drasalor.android.module_test.adapter;

import android.graphics.Color;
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
 * Header grouping compares only neighbouring entries. Entries of one data type must be contiguous
 * in the list, or that type gets more than one header.
 */
public class ShareHealthReportAdapterNew1 extends BaseQuickAdapter<ISPassEvaluateDataListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Supplies the header texts, the section counts and the liver-fat text. It must be non-null,
     * because the constructor reads its device type.
     */
    private HealthReportBean report;
    /**
     * Read once at construction. The value 2 enables filling the liver-fat text in the first row.
     */
    private int deviceType;

    /**
     * Rows inflate item_share_health_line1. The data list may be null.
     */
    public ShareHealthReportAdapterNew1(@Nullable List<ISPassEvaluateDataListBean> data, HealthReportBean report) {
        super(R.layout.item_share_health_line1, data);
        this.report = report;
        this.deviceType = report.getDeviceType();
    }

    @Override
    protected void convert(BaseViewHolder helper, ISPassEvaluateDataListBean item) {
        // Data index, worked out as the adapter position minus the header views. It lines up with
        // getData() for the previous-entry check below; with two headers, position 5 becomes index
        // 3.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        int type = item.getDataType();
        View mds_bg = helper.getView(R.id.measure_share_bg1);
        // Type 0 gets one dark fill and every other type gets the other. The fill is set on every
        // bind, so recycled rows take the right colour.
        if (type == 0) {
            mds_bg.setBackgroundColor(Color.parseColor("#081c4a"));
        } else {
            mds_bg.setBackgroundColor(Color.parseColor("#150D45"));
        }
        // cl_top is hidden on every row, including the first, whatever the device type.
        helper.getView(R.id.cl_top).setVisibility(View.GONE);

        TextView tv_text_not_pass = helper.getView(R.id.tv_text_not_pass);
        TextView tv_value_no_reach = helper.getView(R.id.tv_value_no_reach);
        TextView tv_text_item = helper.getView(R.id.tv_text_item);
        // The first row shows the left title image and hides the right image and
        // item_measure_title_top_view. Later section headers swap this arrangement.
        if (position == 0) {
            // 第一个item
            helper.getView(R.id.item_measure_title_left_iv1).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_measure_title_right_iv1).setVisibility(View.GONE);
            helper.getView(R.id.rl_item_top).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_measure_title_top_view).setVisibility(View.GONE);
            if (type == 0) {
                // 不达标
                tv_text_not_pass.setText(report.getBaseTextNotPass() + " ");
                tv_value_no_reach.setText(String.valueOf(report.getNotPassEvaluateDataList().size()));
                tv_text_item.setText(" " + report.getBaseTextItem());
                // For device type 2, the liver-fat value text is filled and coloured with the
                // resource id from BodyReportHelper, resolved by ContextCompat.
                if (deviceType == 2) {
                    TextView tv_hepaticAdiposeInfiltration_value = helper.getView(R.id.tv_hepaticAdiposeInfiltration_value);
                    int hepaticRiskColor = BodyReportHelper.getHepaticRiskColor(report);
                    tv_hepaticAdiposeInfiltration_value.setTextColor(ContextCompat.getColor(getContext(), hepaticRiskColor));
                    tv_hepaticAdiposeInfiltration_value.setText(report.getHepaticAdiposeInfiltrationText());
                }
            } else if (type == 1) {
                // 达标
                tv_text_not_pass.setText(report.getBaseTextPass() + " ");
                tv_value_no_reach.setText(String.valueOf(report.getPassEvaluateDataList().size()));
                tv_text_item.setText(" " + report.getBaseTextItem());
                if (deviceType == 2) {
                    TextView tv_hepaticAdiposeInfiltration_value = helper.getView(R.id.tv_hepaticAdiposeInfiltration_value);
                    int hepaticRiskColor = BodyReportHelper.getHepaticRiskColor(report);
                    tv_hepaticAdiposeInfiltration_value.setTextColor(ContextCompat.getColor(getContext(), hepaticRiskColor));
                    tv_hepaticAdiposeInfiltration_value.setText(report.getHepaticAdiposeInfiltrationText());
                }
            } else if (type == 2) {
                // The no-data section uses a fixed literal label and the size of the report's
                // not-evaluated list.
                tv_text_not_pass.setText("暂无数据 " );
                tv_value_no_reach.setText(String.valueOf(report.getNotEvaluateDataList().size()));
                tv_text_item.setText(" " + report.getBaseTextItem());
            }
        } else {
            // 其他item
            if (getData().get(position - 1).getDataType() != type) {
                // 不同，显示标题
                helper.getView(R.id.rl_item_top).setVisibility(View.VISIBLE);
                // A section header below the first row shows the top view and the right title
                // image, the mirror of row 0. Example: data types [0, 1, 1] give the left-image
                // header at index 0, the right-image header at index 1, and no header at index 2.
                helper.getView(R.id.item_measure_title_top_view).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_measure_title_left_iv1).setVisibility(View.GONE);
                helper.getView(R.id.item_measure_title_right_iv1).setVisibility(View.VISIBLE);
                if (type == 0) {
                    tv_text_not_pass.setText(report.getBaseTextNotPass() + " ");
                    tv_value_no_reach.setText(String.valueOf(report.getNotPassEvaluateDataList().size()));
                    tv_text_item.setText(" " + report.getBaseTextItem());
                } else if (type == 1) {
                    tv_text_not_pass.setText(report.getBaseTextPass() + " ");
                    tv_value_no_reach.setText(String.valueOf(report.getPassEvaluateDataList().size()));
                    tv_text_item.setText(" " + report.getBaseTextItem());
                } else if (type == 2) {
                    tv_text_not_pass.setText("暂无数据 " );
                    tv_value_no_reach.setText(String.valueOf(report.getNotEvaluateDataList().size()));
                    tv_text_item.setText(" " + report.getBaseTextItem());
                }
            } else {
                // Same data type as the entry above, so no header is shown. The title images and
                // the top view are not touched here.
                helper.getView(R.id.rl_item_top).setVisibility(View.GONE);
            }
        }
        MeasureDetailShareView1 mdsView = helper.getView(R.id.mdsView1);
        String value_code = item.getItemCode();
        int value_state = item.getState();
        // The icon comes from BodyIndexHelper using the code, state and data type. It is shared by
        // every chart case below.
        int iconRes = BodyIndexHelper.getIconRes(value_code, value_state, type);

        Drawable drawable = ContextCompat.getDrawable(getContext(), iconRes);
        // Item types 2 and 3 go through setData, while 4, 6 and 7 go through setDataWithSmallText.
        // A type with no case leaves mdsView1 as it was last bound.
        int typeName = item.getItemType();

        // 按指标类型选择展示方式
        switch (typeName) {
            case 2: {
                int value_color_default;
                String value_valueName;
                String[] title3;
                // A no-data row gets a grey "--", level -1, zero colours and one dashed boundary
                // label.
                if (type == 2) {
                    value_color_default = ContextCompat.getColor(getContext(), R.color.color_B5B5B5);
                    value_valueName = item.getValueName();
                    title3 = new String[]{"较低", "正常"};
                    String[] value_count_str = new String[]{"--"};
                    int level = -1;
                    int line_color_begin = 0;
                    int line_color_end = 0;
                    mdsView.setData(drawable, "--", "", value_valueName, value_color_default, 2, true,
                            level, line_color_begin, line_color_end, title3, value_count_str);
                } else {
                    String value = BodyReportHelper.formatValue(getContext(), value_code, item.getValue(), "");
                    value_color_default = BodyReportHelper.getIndicatorColor(getContext(), item.getState(), value_code);
                    value_valueName = item.getValueName();
                    String unitStr = item.getUnitStr();
                    title3 = new String[]{"较低", "正常"};
                    // The raw minimum string is the single boundary label and is not formatted.
                    String[] value_count_str = new String[]{item.getMinVal()};

                    int level;
                    int line_color_begin;
                    int line_color_end;
                    // Any state level except 0 is drawn as level 1 with the green gradient. Level
                    // 0 uses the blue gradient.
                    if (BodyReportHelper.getStateLevel(value_code, value_state) == 0) {
                        // 偏低
                        line_color_begin = ContextCompat.getColor(getContext(), R.color.color_8FC0F2);
                        line_color_end = ContextCompat.getColor(getContext(), R.color.color_59A1EC);
                        level = 0;
                    } else {
                        // 正常
                        line_color_begin = ContextCompat.getColor(getContext(), R.color.color_00DFAB);
                        line_color_end = ContextCompat.getColor(getContext(), R.color.color_00DB93);
                        level = 1;
                    }
                    mdsView.setData(drawable, value, unitStr, value_valueName, value_color_default, 2, true,
                            level, line_color_begin, line_color_end, title3, value_count_str);
                }
                break;
            }
            case 3: {
                // The first band label comes from BodyMetricsUtils and the other two from
                // BodyReportHelper, all keyed by item code.
                String[] title5 = new String[]{BodyMetricsUtils.getVisceralFatNormalText(value_code), BodyReportHelper.getExceedLabel(value_code), BodyReportHelper.getHighRiskLabel(value_code)};

                if (type == 2) {
                    int value_color_default = ContextCompat.getColor(getContext(), R.color.color_B5B5B5);
                    String value_valueName = item.getValueName();
                    String[] value_count_str = new String[]{"--", "--"};
                    mdsView.setData(drawable, "--", "", value_valueName, value_color_default, 3, true,
                            -1, 0, 0, title5, value_count_str);
                } else {
                    // The main value is formatted without a unit, and the unit goes in as its own
                    // argument.
                    String value = BodyReportHelper.formatValue(getContext(), value_code, item.getValue(), "");
                    int value_color_default = BodyReportHelper.getIndicatorColor(getContext(), value_state, value_code);
                    String value_valueName = item.getValueName();
                    String unitStr = item.getUnitStr();
                    // Min and max are formatted with the unit attached. They become the two
                    // boundary labels between the three bands.
                    String[] value_count_str = new String[]{BodyReportHelper.formatValue(getContext(), value_code, item.getMinVal(), item.getUnitStr()), BodyReportHelper.formatValue(getContext(), value_code, item.getMaxVal(), item.getUnitStr())};
                    int level = BodyReportHelper.getStateLevel(value_code, value_state);

                    // Both gradient ends are derived from the state level and the item code.
                    int color_begin = BodyReportHelper.getTrendLineColor(getContext(), level, value_code);
                    int color_end = BodyReportHelper.getLineColor(getContext(), level, value_code);
                    mdsView.setData(drawable, value, unitStr, value_valueName, value_color_default, 3, true,
                            level, color_begin, color_end, title5, value_count_str);
                }
                break;
            }
            case 4: {
                String[] strings = BodyReportHelper.HEPATIC_RISK_NAMES;
                int value_begin_color;
                String valueStr = "--";
                String unit_str = "";
                // These initial values are what a no-data row keeps: -1, "--", an empty unit and
                // zero gradient colours.
                int state = -1;
                int value_begin_color_begin_end = 0;
                int value_begin_color_end_end = 0;
                String hepaticValueName;
                if (type == 2) {
                    value_begin_color = ContextCompat.getColor(getContext(), R.color.color_B5B5B5);
                    hepaticValueName = item.getValueName();
                } else {
                    valueStr = item.getValue();
                    hepaticValueName = item.getValueName();
                    unit_str = item.getUnitStr();
                    state = BodyReportHelper.getHepaticRiskLevelIndex(valueStr);
                    // A risk index of 1 or below is drawn green; above 1 it is drawn red.
                    if (state <= 1) {
                        value_begin_color = ContextCompat.getColor(getContext(), R.color.color_16C895);
                        value_begin_color_begin_end = ContextCompat.getColor(getContext(), R.color.color_00DFAB);
                        value_begin_color_end_end = ContextCompat.getColor(getContext(), R.color.color_00DB93);
                    } else {
                        value_begin_color = ContextCompat.getColor(getContext(), R.color.color_FE3F5C);
                        value_begin_color_begin_end = ContextCompat.getColor(getContext(), R.color.color_FE4036);
                        value_begin_color_end_end = ContextCompat.getColor(getContext(), R.color.color_FD3E46);
                    }
                }
                mdsView.setDataWithSmallText(drawable, valueStr, unit_str, hepaticValueName, value_begin_color, 4, false,
                        state, value_begin_color_begin_end, value_begin_color_end_end, strings, null, true);

                break;
            }
            case 6: {
                String[] strings2 = BodyReportHelper.WEIGHT_LEVEL_NAMES;
                // The level comes from the value text and the text colour from the item's state.
                // There is no separate no-data handling, so the value text is shown as it stands.
                int level = BodyReportHelper.getWeightLevelIndex(item.getValue());
                String valueStr2 = item.getValue();
                int value_color_default = BodyReportHelper.getStateColor(getContext(), value_state);
                String value_valueName = item.getValueName();
                int value_begin_color_begin_end;
                int value_begin_color_end_end;
                // 0 is blue and 1 is green. Any other level, negative included, is red.
                if (level == 0) {
                    // 偏低
                    value_begin_color_begin_end = ContextCompat.getColor(getContext(), R.color.color_8FC0F2);
                    value_begin_color_end_end = ContextCompat.getColor(getContext(), R.color.color_59A1EC);
                } else if (level == 1) {
                    // 正常
                    value_begin_color_begin_end = ContextCompat.getColor(getContext(), R.color.color_00DFAB);
                    value_begin_color_end_end = ContextCompat.getColor(getContext(), R.color.color_00DB93);
                } else {
                    // 偏高
                    value_begin_color_begin_end = ContextCompat.getColor(getContext(), R.color.color_FE4036);
                    value_begin_color_end_end = ContextCompat.getColor(getContext(), R.color.color_FD3E46);
                }
                mdsView.setDataWithSmallText(drawable, valueStr2, "", value_valueName, value_color_default, 6, false,
                        level, value_begin_color_begin_end, value_begin_color_end_end, strings2, null, true);
                break;
            }
            case 7: {
                // The fat level, derived from the value text, sets both the text colour and the
                // gradient.
                int level = BodyReportHelper.getFatLevelIndex(item.getValue());
                String[] strings1 = BodyReportHelper.FAT_LEVEL_NAMES;
                String valueStr2 = item.getValue();
                int color_default = BodyReportHelper.getLevelStateColor(getContext(), level);
                String value_valueName = item.getValueName();
                int value_begin_color_begin_end;
                int value_begin_color_end_end;
                // Levels 0 and 1 are blue, 2 is green, and any other level is red. For example,
                // level 4 gives the red gradient.
                if (level == 0 || level == 1) {
                    value_begin_color_begin_end = ContextCompat.getColor(getContext(), R.color.color_8FC0F2);
                    value_begin_color_end_end = ContextCompat.getColor(getContext(), R.color.color_59A1EC);
                } else if (level == 2) {
                    value_begin_color_begin_end = ContextCompat.getColor(getContext(), R.color.color_00DFAB);
                    value_begin_color_end_end = ContextCompat.getColor(getContext(), R.color.color_00DB93);
                } else {
                    value_begin_color_begin_end = ContextCompat.getColor(getContext(), R.color.color_FE4036);
                    value_begin_color_end_end = ContextCompat.getColor(getContext(), R.color.color_FD3E46);
                }
                mdsView.setDataWithSmallText(drawable, valueStr2, "", value_valueName, color_default, 7, false,
                        level, value_begin_color_begin_end, value_begin_color_end_end, strings1, null, true);
                break;
            }
        }
    }
}
