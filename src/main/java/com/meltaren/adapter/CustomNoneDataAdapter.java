/*
 * Binds selectable choice chips. Each chip comes from a bean whose value has the form key^name:
 * the name becomes the chip text and the key picks an icon. The bean's selected flag sets the
 * chip's background color, icon tint and text color, so a selection shows once the flag changes
 * and the row is bound again. The list supports load-more paging.
 */
package com.meltaren.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meltaren.R;
import com.meltaren.bean.CustomNoneDataBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomNoneDataAdapter extends BaseQuickAdapter<CustomNoneDataBean, BaseViewHolder> implements LoadMoreModule {

    private String selectedKey;
    /**
     * Holds the same sixteen keys and drawables as the map in CustomDataAdapter, keyed by the part
     * of each bean value before ^.
     */
    private Map<String, Integer> iconResMap = new HashMap<>();


    public CustomNoneDataAdapter(int layoutResId, List<CustomNoneDataBean> data) {
        super(layoutResId, data);
        iconResMap.put("bodyAge", R.drawable.data_icon_age);
        iconResMap.put("fatPercentage", R.drawable.data_icon_bfr);
        iconResMap.put("bmi", R.drawable.data_icon_bmi);
        iconResMap.put("physique", R.drawable.data_icon_body);
        iconResMap.put("boneWeight", R.drawable.data_icon_bone);
        iconResMap.put("boneMuscleWeight", R.drawable.data_icon_bonemuscle);
        iconResMap.put("lbm", R.drawable.data_icon_cleanweight);
        iconResMap.put("bmr", R.drawable.data_icon_daixie);
        iconResMap.put("proteinWeight", R.drawable.data_icon_danbaizhi);
        iconResMap.put("fatLevel", R.drawable.data_icon_fat);
        iconResMap.put("visceralFatPercentage", R.drawable.data_icon_gut);
        iconResMap.put("score", R.drawable.data_icon_index);
        iconResMap.put("muscleWeight", R.drawable.data_icon_muscle);
        iconResMap.put("waterWeight", R.drawable.data_icon_water);
        iconResMap.put("fatWeight", R.drawable.data_icon_zhifang);
        iconResMap.put("hepaticAdiposeInfiltration", R.drawable.data_icon_liver);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomNoneDataBean customNoneDataBean) {
        String value = customNoneDataBean.getValue();
        // The value must contain ^; without it, indexOf returns -1 and substring throws.
        int start = value.indexOf("^");
        String valuekey = value.substring(0, start);
        String valueKeyName = value.substring(start + 1, value.length());
        ImageView iconImageView = helper.getView(R.id.custom_none_data_iv);
        RoundLinearLayout customNoneDataBg = helper.getView(R.id.custom_none_data_bg);
        TextView textView = helper.getView(R.id.custom_none_data_tv);
        textView.setText(valueKeyName);
        boolean selected = customNoneDataBean.isSelected();
        // Both branches set the background, the tint and the text color, so a recycled chip never
        // keeps colors from its other state.
        if(selected){
            customNoneDataBg.getDelegate().setBackgroundColor(Color.parseColor("#FF63D798"));
            iconImageView.setColorFilter(Color.WHITE);
            textView.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
        }else{
            customNoneDataBg.getDelegate().setBackgroundColor(Color.parseColor("#FFD9E2EB"));
            iconImageView.setColorFilter(Color.parseColor("#7e849b"));
            textView.setTextColor(ContextCompat.getColor(getContext(),R.color.color_7E849B));
        }
        Integer iconValue = iconResMap.get(valuekey);
        // A key with no icon skips loading, leaving the image view with whatever drawable it
        // already had.
        if (iconValue != null) {
            GlideImageLoader.loadResNoCache(iconValue, iconImageView);
        }
    }
}
