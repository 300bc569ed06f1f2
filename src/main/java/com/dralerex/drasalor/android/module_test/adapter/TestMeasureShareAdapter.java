/*
 * Binds each measurement item to a list row with a colored background, a result text, a unit label
 * and an optional up or down arrow, with the look chosen from the item's state. A zero value is
 * drawn as a grey "--" placeholder instead, unless the adapter was built with the no-evaluation
 * flag. The drawables and color picked for a row live in adapter fields that all rows share, so
 * each bind overwrites them just before use.
 */
package com.dralerex.drasalor.android.module_test.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.bean.ISPassEvaluateDataListBean;
import com.dralerex.drasalor.android.lib_common.widget.TestTextView;
import com.dralerex.drasalor.android.module_test.R;

import java.util.List;

public class TestMeasureShareAdapter extends BaseQuickAdapter<ISPassEvaluateDataListBean, TestMeasureShareAdapter.MBaseViewHoler> implements LoadMoreModule {
    /**
     * These three fields are scratch values for each bind. If an item's state is none of 0, 1 or
     * 2, they keep whatever the previously bound row set.
     */
    private Drawable arrowDrawable;
    private Drawable backgroundDrawable;
    private int resultColor;

    /**
     * When true, a zero value is shown with its state colors like any other value. The
     * two-argument constructor leaves it false.
     */
    private boolean noEvaluate;
    public TestMeasureShareAdapter(int layoutResId, @Nullable List<ISPassEvaluateDataListBean> data, boolean isNoEvaluate) {
        super(layoutResId, data);
        this.noEvaluate = isNoEvaluate;
    }

    @Override
    protected void convert(MBaseViewHoler helper, ISPassEvaluateDataListBean item) {
        LinearLayout itemrv_test_share_ll = helper.getView(R.id.itemrv_test_share_ll);
        TestTextView itemrv_test_share_testtv = helper.getView(R.id.itemrv_test_share_testtv);
        // Starts at -1 so a value that does not parse never counts as zero and falls through to
        // the state branch. For example, "abc" stays -1 and is colored by its state.
        Double valueDouble = -1D;
        try {
            valueDouble = Double.valueOf(item.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A zero value is shown as a placeholder unless the list has no evaluation
        if(valueDouble ==0&&!noEvaluate){
            arrowDrawable = null;
            backgroundDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_measure_share_no_evaluate);
            resultColor = ContextCompat.getColor(getContext(), R.color.color_999999);
            itemrv_test_share_ll.setBackground(backgroundDrawable);
            itemrv_test_share_testtv.setBottomColor(resultColor);
            // The placeholder shows "--" with no unit and no arrow, and keeps only the value name
            // below it.
            itemrv_test_share_testtv.setResultWithDrawableAndBottom("--","",null,true ,item.getValueName());

        }else{
            // State 2 is drawn blue with a down arrow, 0 green with no arrow, and 1 red with an up
            // arrow. The same color then goes to the bottom text, the label and the result.
            if (item.getState() == 2) {
                arrowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.test_test_icon_down);
                backgroundDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_measure_share_blue);
                resultColor = ContextCompat.getColor(getContext(), R.color.color_7AAAF7);
            } else if (item.getState() == 0) {
                arrowDrawable = null;
                backgroundDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_measure_share_green);
                resultColor = ContextCompat.getColor(getContext(), R.color.color_4DC38F);
            } else if (item.getState() == 1) {
                arrowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.test_test_icon_up);
                backgroundDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_measure_share_red);
                resultColor = ContextCompat.getColor(getContext(), R.color.color_FA8677);
            }
            itemrv_test_share_ll.setBackground(backgroundDrawable);
            itemrv_test_share_testtv.setBottomColor(resultColor);
            itemrv_test_share_testtv.setLableColor(resultColor);
            itemrv_test_share_testtv.setResultColor(resultColor);

            // fatPercentage arrives as a fraction and is scaled to a percent, e.g. "0.235" becomes
            // 23.5 before formatting. A value that does not parse is shown as it came.
            if (item.getItemCode().equals("fatPercentage")) {
                try {
                    itemrv_test_share_testtv.setResultStr(UnitConverter.getInstance(getContext()).formatDecimal(Float.parseFloat(item.getValue()) * 100));
                } catch (Exception e) {
                    itemrv_test_share_testtv.setResultStr(item.getValue());
                }
            } else {
                itemrv_test_share_testtv.setResultStr(item.getValue());
            }
            itemrv_test_share_testtv.setBottomText(item.getValueName());
            LogUtils.e("state" + item.getState());
            itemrv_test_share_testtv.setRightDrawable(arrowDrawable);
            itemrv_test_share_testtv.setLable(item.getUnitStr());

        }

    }

    /**
     * Leaves noEvaluate false, so zero values get the grey placeholder.
     */
    public TestMeasureShareAdapter(int layoutResId, @Nullable List<ISPassEvaluateDataListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Holder type named in the adapter's type parameter. It adds nothing to the library holder.
     */
    public static class MBaseViewHoler extends BaseViewHolder {

        public MBaseViewHoler(View view) {
            super(view);
        }
    }

}
