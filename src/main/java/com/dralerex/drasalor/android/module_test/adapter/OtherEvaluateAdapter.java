/*
 * Binds evaluation items to rows of title, value and unit, formatted by the device type given at
 * construction. For device type 5, only the sw and weightControl codes show their unit and value
 * in green, and the rest show a grey dash with no unit. Other device types always show the unit
 * and a green value. formatEvaluaValue turns negative values into their magnitude for every row.
 */
package com.dralerex.drasalor.android.module_test.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.OtherEvaluate;
import com.dralerex.drasalor.android.module_test.R;

import java.util.List;

public class OtherEvaluateAdapter extends BaseQuickAdapter<OtherEvaluate.OtherEvaluaListBean, BaseViewHolder> implements LoadMoreModule {
    private int deviceType;


    public OtherEvaluateAdapter(int layoutResId, @Nullable List<OtherEvaluate.OtherEvaluaListBean> data, int deviceType) {
        super(layoutResId, data);
        this.deviceType = deviceType;
    }

    /**
     * Null or empty input returns an empty string. A string containing a minus is parsed as a
     * float and returned as its absolute value, so -3.5 becomes 3.5 and -3 becomes 3.0. Anything
     * else is returned unchanged.
     */
    private String formatEvaluaValue(String old){
        if (!TextUtils.isEmpty(old)){
            if(old.contains("-")){
                return String.valueOf(Math.abs(Float.parseFloat(old)));
            }else{
                return old;
            }
        }
        return "";
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherEvaluate.OtherEvaluaListBean item) {
        TextView unitName = helper.getView(R.id.tv_unit);
       String evaluaCode =  item.getEvaluaCode();
        // Each branch sets the unit, the value and its colour, so a recycled row never keeps the
        // previous item's look.
        if (deviceType==5){
            if (TextUtils.equals("sw",evaluaCode)||TextUtils.equals("weightControl",evaluaCode)){
                unitName.setText(item.getEvaluaUnit());
                helper.setText(R.id.tv_value, formatEvaluaValue(item.getEvaluaValue()));
                helper.setTextColor(R.id.tv_value, ContextCompat.getColor(getContext(), R.color.color_16C895));
            }else{
                unitName.setText("");
                helper.setText(R.id.tv_value, "--");
                helper.setTextColor(R.id.tv_value, ContextCompat.getColor(getContext(), R.color.color_B5B5B5));
            }
        }else{
            unitName.setText(item.getEvaluaUnit());
            // For this one evaluation name the pre-formatted value is shown instead of the raw
            // value.
            if( "肝脏脂肪指数".equals(item.getEvaluaName())){
                helper.setText(R.id.tv_value, formatEvaluaValue(item.getEvaluaValueFormat()));
            }else{
                helper.setText(R.id.tv_value,formatEvaluaValue(item.getEvaluaValue()));
            }


            helper.setTextColor(R.id.tv_value, ContextCompat.getColor(getContext(), R.color.color_16C895));
        }
        helper.setText(R.id.tv_text_name,item.getEvaluaTitle());
    }
}
