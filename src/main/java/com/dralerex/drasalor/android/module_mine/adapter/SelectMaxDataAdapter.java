/*
 * Shows at most two records, the heaviest and the lightest, taken from the list passed to
 * setNewData. setNewData finds both with the comparators, stores their weights in maxWeight and
 * minWeight, and orders the two rows by createTime, newer first. convert then compares each row's
 * weight with those stored extremes to choose the header's icons, color and label. It also fills
 * in weight, fat weight, time and date. Headers are therefore right only after setNewData has run
 * for the current list.
 */
package com.dralerex.drasalor.android.module_mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.module_mine.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SelectMaxDataAdapter extends BaseQuickAdapter<DataListBean, SelectMaxDataAdapter.MBaseViewHoler> implements LoadMoreModule {

    public SelectMaxDataAdapter(int layoutResId, List<DataListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Set by setNewData and read by convert; both hold weights parsed by getWeight.
     */
    private float minWeight;
    private float maxWeight;
    /**
     * Chosen afresh in each convert call and only meaningful during the bind that set them.
     */
    private int colorRes;
    private int rightIconRes;
    private int leftIconRes;
    private String highLightString = "";
    private String rangeLabel;

    /**
     * Parses the record's JSON data on every call, including every comparison the comparators
     * make. A missing weight key yields "null", which Float.parseFloat rejects with
     * NumberFormatException.
     */
    private float getWeight(DataListBean dataListBean) {
        Map<String, Object> map = (Map<String, Object>) JSON.parse(dataListBean.getData());
        String w = String.valueOf(map.get("weight"));
        return Float.parseFloat(w);
    }


    /**
     * Returns true at the first saved item with an equal bodyEvaluaId by ==, and false when none
     * matches or the list is empty.
     */
    private boolean containsBodyEvaluaId(DataListBean dataListBean) {
        for (int i = 0; i < savedList.size(); i++) {
            DataListBean item = savedList.get(i);
            if (dataListBean.getBodyEvaluaId() == item.getBodyEvaluaId()) {
                return true;
            }
        }
        return false;
    }

    public static class MBaseViewHoler extends BaseViewHolder {

        public MBaseViewHoler(View view) {
            super(view);
        }
    }

    @Override
    protected void convert(MBaseViewHoler baseViewHolder, DataListBean dataListBean) {
        float currentWeight = getWeight(dataListBean);
        ImageView imageViewLeft = baseViewHolder.getView(R.id.header_title_iv_left);
        ImageView imageViewRight = baseViewHolder.getView(R.id.header_title_iv_right);
        TextView textViewTitle = baseViewHolder.getView(R.id.header_title_tv);
        // Checked first. Equal extremes mean every record in the list has the same weight, so the
        // row gets the combined highest/lowest label rather than only the highest one.
        if (maxWeight == minWeight) {
            leftIconRes = R.drawable.zgd_left_head;
            rightIconRes = R.drawable.zgd_right_head;
            colorRes = R.color.color_56BFE1;
            rangeLabel = "本月最高/本月最低";
        } else if (currentWeight == maxWeight) {
            leftIconRes = R.drawable.zg_left_head;
            rightIconRes = R.drawable.zg_right_head;
            colorRes = R.color.color_E15656;
            rangeLabel = "本月最高";
        } else if (currentWeight == minWeight) {
            leftIconRes = R.drawable.zd_leftt_head;
            rightIconRes = R.drawable.zd_right_head;
            colorRes = R.color.color_63D798;
            rangeLabel = "本月最低";
        } else {
            // A weight that is neither extreme clears the label, so the block below is skipped and
            // the header views keep whatever they last showed.
            leftIconRes = 0;
            rightIconRes = 0;
            colorRes = 0;
            rangeLabel = "";
        }

        if (!TextUtils.isEmpty(rangeLabel)) {
            imageViewLeft.setImageResource(leftIconRes);
            imageViewRight.setImageResource(rightIconRes);
            textViewTitle.setTextColor(ContextCompat.getColor(getContext(), colorRes));
            textViewTitle.setText(rangeLabel);
        }
        ImageView imageView2 = (ImageView) baseViewHolder.getView(R.id.imageView2);
        GlideImageLoader.loadResNoCache(R.drawable.trend_index_btn_more, imageView2);


        Map<String, Object> map = (Map<String, Object>) JSON.parse(dataListBean.getData());
        String fatWeight = String.valueOf(map.get("fatWeight"));
        String shunit = UnitConverter.getInstance(getContext()).getUnitSymbol();
        // Reuses the weight already parsed by getWeight instead of parsing it again.
        baseViewHolder.setText(R.id.item_date_weight_value, UnitConverter.getInstance(getContext()).formatValue(currentWeight, dataListBean.getDeviceType()))
                .setText(R.id.item_date_fatweigth_value, UnitConverter.getInstance(getContext()).formatValue(Float.parseFloat(fatWeight), dataListBean.getDeviceType()))
                .setText(R.id.item_date_weight_unit, shunit)
                .setText(R.id.item_date_fatweigth_unit, shunit);
        SimpleDateFormat dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = dateString.parse(dataListBean.getCreateTime());
            Calendar itemCalendar = Calendar.getInstance();
            itemCalendar.setTime(date);
            int years = itemCalendar.get(Calendar.YEAR);
            int months = itemCalendar.get(Calendar.MONTH) + 1;
            int days = itemCalendar.get(Calendar.DAY_OF_MONTH);
            int hour = itemCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = itemCalendar.get(Calendar.MINUTE);

            // Time as HH:mm and date as yyyy.MM.dd, both zero-padded; e.g. month 3, day 5, hour 8
            // and minute 7 give 08:07 and year.03.05.
            baseViewHolder.setText(R.id.item_table_date_time_tv, (hour >= 10 ? hour : "0" + hour)
                    + ":" + (minute >= 10 ? minute : "0" + minute));

            baseViewHolder.setText(R.id.item_table_date_tv, years +
                    "." + (months > 9 ? months : "0" + months) + "." + (days > 9 ? days : "0" + days));
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void setNewData(@Nullable List<DataListBean> newData) {
        // newData must be non-empty, since Collections.max and Collections.min throw
        // NoSuchElementException on an empty collection.
        List<DataListBean> sortedList = new ArrayList<>();
        Comparator<DataListBean> comparatorMax = new MaxWeightComparator();
        Comparator<DataListBean> comparatorMin = new MinWeightComparator();
        // Both comparators order by ascending weight, so max picks the heaviest record and min the
        // lightest. On ties each call keeps the earliest element, so when all weights are equal
        // both return the same object.
        DataListBean maxWeightData = Collections.max(newData, comparatorMax);
        DataListBean minWeightData = Collections.min(newData, comparatorMin);
        maxWeight = getWeight(maxWeightData);
        minWeight = getWeight(minWeightData);
        try {
            long maxTime = dateFormat.parse(maxWeightData.getCreateTime()).getTime();
            long minTime = dateFormat.parse(minWeightData.getCreateTime()).getTime();
            // The newer record goes first. Example: weights 60, 58 and 62, with 62 recorded after
            // 58, give max 62 and min 58, and the list becomes [62, 58].
            if (maxTime > minTime) {
                sortedList.add(maxWeightData);
                sortedList.add(minWeightData);
            } else if (maxWeightData == minWeightData) {
                sortedList.add(maxWeightData);
            } else {
                sortedList.add(minWeightData);
                sortedList.add(maxWeightData);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            sortedList.add(maxWeightData);
            sortedList.add(minWeightData);
        }

        // Only the one or two selected records reach the base adapter; the rest of newData is not
        // kept.
        super.setNewData(sortedList);


    }

    /**
     * Same ordering as MaxWeightComparator; which extreme results depends only on whether
     * Collections.min or Collections.max receives it.
     */
    public class MinWeightComparator implements Comparator<DataListBean> {
        @Override
        public int compare(DataListBean data1, DataListBean data2) {
            float weight1 = getWeight(data1);
            float weight2 = getWeight(data2);
            return Float.compare(weight1, weight2);
        }
    }

    public class MaxWeightComparator implements Comparator<DataListBean> {

        @Override
        public int compare(DataListBean data1, DataListBean data2) {
            float weight1 = getWeight(data1);
            float weight2 = getWeight(data2);
            return Float.compare(weight1, weight2);
        }
    }

    /**
     * Parses createTime in setNewData; the stored text must match yyyy-MM-dd HH:mm:ss.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final Calendar calendar = Calendar.getInstance();

    /**
     * Supplied through setSavedList and scanned by containsBodyEvaluaId.
     */
    private List<DataListBean> savedList;

    /**
     * Replaces the saved list and rebinds every row.
     */
    public void setSavedList(List<DataListBean> savaList) {
        this.savedList = savaList;
        // 自定义列表变化时刷新全部数据
        notifyDataSetChanged();
    }

}
