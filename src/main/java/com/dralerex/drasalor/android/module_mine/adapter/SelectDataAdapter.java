/*
 * Binds weight records to list rows. Each row shows weight and fat weight from the record's JSON
 * data in the user's unit, plus a time of day and a date header. convert groups rows by calendar
 * day: it compares each record's createTime with the record before it in getData(), shows the
 * header on the first row of a day and hides it on the rest. Hiding is deferred with a posted
 * Runnable kept as a view tag, so a recycled row cancels a pending hide from its previous bind
 * before it is rebound. setSavedList swaps the list read by containsBodyEvaluaId and redraws every
 * row.
 */
package com.dralerex.drasalor.android.module_mine.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dralerex.drasalor.android.lib_common.widget.RoundConstraintLayout;
import com.dralerex.drasalor.android.module_mine.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SelectDataAdapter extends BaseQuickAdapter<DataListBean, SelectDataAdapter.MBaseViewHoler> implements LoadMoreModule {
    /**
     * Same list reference that was handed to the base adapter in the constructor.
     */
    private List<DataListBean> dataList;
    /**
     * Supplied through setSavedList; containsBodyEvaluaId scans it.
     */
    private List<DataListBean> savedList;
    private SimpleDateFormat dateFormat;
    /**
     * Holds the header text most recently made visible by convert.
     */
    private String lastDisplayDate = "";

    private final Calendar calendar;

    public SelectDataAdapter(int layoutResId, List<DataListBean> data) {
        super(layoutResId, data);
        this.dataList = data;

        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.calendar = Calendar.getInstance();
    }





    /**
     * 判断自定义的列表是否包含指定数据项的 bodyEvaluaId
     *
     * @param dataListBean 要检查的数据项
     * @return 如果包含返回 true，否则返回 false
     */
    private boolean containsBodyEvaluaId(DataListBean dataListBean) {
        // Linear scan that returns true at the first saved item whose bodyEvaluaId equals the
        // given one by ==; an empty list gives false.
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
        View bottomLine = baseViewHolder.getView(R.id.item_date_bottom_line);
        RoundConstraintLayout roundConstraintLayout = baseViewHolder.getView(R.id.item_table_date_cl);

        // The bottom divider is hidden on every bind.
        bottomLine.setVisibility(View.GONE);
        ImageView imageView2 = (ImageView) baseViewHolder.getView(R.id.imageView2);
        GlideImageLoader.loadResNoCache(R.drawable.trend_index_btn_more, imageView2);


        // Background is set to white on every bind, so a recycled row never keeps a color from an
        // earlier binding.
        roundConstraintLayout.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

        // The record's data string must be a JSON object. A missing weight or fatWeight key
        // becomes the text "null" through String.valueOf, which Float.parseFloat below rejects
        // with a NumberFormatException that is not caught here.
        Map<String, Object> map = (Map<String, Object>) JSON.parse(dataListBean.getData());
        String weight = String.valueOf(map.get("weight"));
        String fatWeight = String.valueOf(map.get("fatWeight"));
        // One unit symbol labels both the weight and the fat-weight values.
        String shunit = UnitConverter.getInstance(getContext()).getUnitSymbol();

        baseViewHolder.setText(R.id.item_date_weight_value, UnitConverter.getInstance(getContext()).formatValue(Float.parseFloat(weight), dataListBean.getDeviceType()))
                .setText(R.id.item_date_fatweigth_value, UnitConverter.getInstance(getContext()).formatValue(Float.parseFloat(fatWeight), dataListBean.getDeviceType()))
                .setText(R.id.item_date_weight_unit, shunit)
                .setText(R.id.item_date_fatweigth_unit, shunit);
        // Removes header rows from the adapter position so that pos indexes getData() directly.
        int pos = baseViewHolder.getAdapterPosition() - getHeaderLayoutCount();

        TextView itemRecordTitleTime = baseViewHolder.getView(R.id.item_record_title_time);
        TextView itemRecordTitleTimeLine = baseViewHolder.getView(R.id.item_record_title_time_line);
        // Cancels a hide Runnable still queued from this view's previous bind; otherwise it could
        // run after this bind and hide a header that should now be visible.
        itemRecordTitleTime.removeCallbacks((Runnable) itemRecordTitleTime.getTag(R.id.item_record_title_time));
        ((LinearLayout.LayoutParams) itemRecordTitleTimeLine.getLayoutParams()).setMargins(0, 0, 0, 0);
        SimpleDateFormat dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            itemRecordTitleTime.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/impact.ttf"));

            String createTime = dataListBean.getCreateTime();
            // On a ParseException the rest of this block is skipped, so the header and time text
            // keep whatever this recycled view showed before.
            Date date = dateString.parse(createTime);

            Calendar itemCalendar = Calendar.getInstance();
            itemCalendar.setTime(date);
            int years = itemCalendar.get(Calendar.YEAR);

            // 获取当前年份
            Calendar currentCalendar = Calendar.getInstance();
            int currentYear = currentCalendar.get(Calendar.YEAR);

            // 提前计算日期文本
            String year = null;
            int months = itemCalendar.get(Calendar.MONTH) + 1;
            int days = itemCalendar.get(Calendar.DAY_OF_MONTH);

            // Records from the current year get an unpadded month.day such as 3.5; records from
            // other years get year.MM.dd with zero padding, such as year.03.05.
            if (currentYear == years) {
                // 同年显示：月.日
                year = (itemCalendar.get(Calendar.MONTH) + 1)
                        + "." + itemCalendar.get(Calendar.DAY_OF_MONTH);
            } else {
                // 跨年显示
                year = years + "." + (months >= 10 ? months : "0" + months)
                        + "." + (days >= 10 ? days : "0" + days);
            }

            // The first data row always starts a day, so its header is always shown.
            if (pos == 0) {
                // 第一条数据，直接显示
                lastDisplayDate = year;
                itemRecordTitleTime.setVisibility(View.VISIBLE);
                itemRecordTitleTime.setText(year);
            } else {
                // 不是第一条数据，获取上一条数据的日期
                DataListBean dataList1 = getData().get(pos - 1);
                String lastDate = dataList1.getCreateTime();

                // 比较日期
                String subString = createTime.substring(0, 10);
                String subString3 = lastDate.substring(0, 10);

                if (subString.equals(subString3)) {
                    // Runs after being posted, so the title already has a laid-out width. The line
                    // then gets side margins of half that width and the title is removed from
                    // layout.
                    Runnable hideTitle = new Runnable() {
                        @Override
                        public void run() {
                            // 日期相同，隐藏 TextView
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemRecordTitleTimeLine.getLayoutParams();
                            int timeWidth = itemRecordTitleTime.getWidth();
                            layoutParams.setMargins(timeWidth / 2, 0, timeWidth / 2, 0);
                            itemRecordTitleTime.setVisibility(View.GONE);
                        }
                    };
                    // Kept as a tag so the next bind of this view can find and cancel it.
                    itemRecordTitleTime.setTag(R.id.item_record_title_time, hideTitle);
                    itemRecordTitleTime.post(hideTitle);

                } else {
                    // A new day begins here, so the header is shown with this row's date text.
                    lastDisplayDate = year;
                    itemRecordTitleTime.setVisibility(View.VISIBLE);
                    itemRecordTitleTime.setText(year);
                }
            }

            // 时间显示为 时:分
            int hour = itemCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = itemCalendar.get(Calendar.MINUTE);
            int second = itemCalendar.get(Calendar.SECOND);


            // Hours and minutes are zero-padded in 24-hour form, e.g. hour 9 and minute 5 become
            // 09:05.
            String timeText = (hour >= 10 ? hour : "0" + hour) +
                    ":" + (minute >= 10 ? minute : "0" + minute);
            baseViewHolder.setText(R.id.item_table_date_tv, timeText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the list used by containsBodyEvaluaId and rebinds all rows.
     */
    public void setSavedList(List<DataListBean> savaList) {
        this.savedList = savaList;
        // 自定义列表变化时刷新全部数据
        notifyDataSetChanged();
    }


    @Override
    public void setNewData(@Nullable List<DataListBean> newData) {
        // Passes the data straight to the base adapter with no extra processing.
        super.setNewData(newData);

    }
}
