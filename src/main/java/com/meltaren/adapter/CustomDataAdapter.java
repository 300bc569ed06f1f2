/*
 * Binds each item string of the form key^name to a row showing an icon, the name, and a value
 * split into a number and its unit text. The key picks both the raw value, from the map passed in,
 * and the icon resource. Rows can be dragged, and taps on the container and on the swipe delete
 * view go to the adapter's child click listener.
 */
package com.meltaren.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meltaren.R;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomDataAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements DraggableModule {
    private String label;
    private Map<String, String> dataMap;
    private Map<String, Integer> iconResMap;


    public CustomDataAdapter(int layoutId, List<String> data, Map<String, String> pcEvaluaDataCommonBean) {
        super(layoutId,data);
        // The map is read on every bind, so it must hold a non-null value for every key that
        // appears in the list; otherwise value.indexOf below throws.
        dataMap = pcEvaluaDataCommonBean;
        iconResMap = new HashMap<>();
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
        addChildClickViewIds(R.id.item_custom_container_rl,R.id.swipe_delete_tv);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        //获取值
        int start = item.indexOf("^");
        // An item without ^ makes indexOf return -1, and substring then throws.
        String substring = item.substring(0,start);
        String labelName = item.substring(start+1,item.length());
        //获取值 单位类型需要单独处理 bodyAge  bmr    score
        String value = dataMap.get(substring);
        String label = "";

        int point = value.indexOf(".");
        // For bodyAge and score the last character is the unit text, so 25x splits into 25 and x.
        if (substring.equals("bodyAge") || substring.equals("score")){
            int valueLength = value.length();
           label =   value.substring(valueLength-1,valueLength);
           value =   value.substring(0,valueLength-1) ;
        }else if (substring.equals("bmr")){
            int valueLength = value.length();
            label =   value.substring(valueLength-4,valueLength);
            value =   value.substring(0,valueLength-4);
        }else {
            // Otherwise one digit after the decimal point is kept and the rest becomes the label:
            // 20.5kg gives 20.5 and kg, and 12.34kg gives 12.3 and 4kg. With no point, or a point
            // as the last character, the whole string is the value and the label is empty.
            if (point != -1 && (point+1) != value.length()){
                label =   value.substring(point+2,value.length());
                value =   value.substring(0,point+2) ;
            }else {
                label = "" ;
            }
        }



        ImageView iconImageView = helper.getView(R.id.item_custom_data_iv);
        Integer iconValue = iconResMap.get(substring);

        GlideImageLoader.loadResNoCache(iconValue, iconImageView);
        helper.setText(R.id.item_custom_name_tv,labelName)
                .setText(R.id.item_custom_data_lable_tv,label)
                .setText(R.id.item_custom_data_tv,value);

    }


}
