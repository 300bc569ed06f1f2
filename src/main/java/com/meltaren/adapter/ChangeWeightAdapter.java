/*
 * Binds weight records to rows of a load-more list. Each row shows a weight and a fat weight, read
 * from the record's JSON data string and formatted in the current unit, plus the record's hour and
 * minute. Rows are grouped by day: the first row, and any row whose day differs from the row
 * before it, shows a date title. A same-day row hides its title through a runnable posted to the
 * view and kept in the view's tag, so a later bind of the recycled view can cancel it.
 */
package com.meltaren.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meltaren.R;
import com.meltaren.bean.GetWeightByDateBean;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.widget.RoundConstraintLayout;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ChangeWeightAdapter extends BaseQuickAdapter<GetWeightByDateBean.DataListBean, BaseViewHolder> implements LoadMoreModule {


    private String lastDateText = "";
    private List<GetWeightByDateBean.DataListBean> dataList;
    private boolean showDate = false;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final Calendar calendar = Calendar.getInstance();


    public ChangeWeightAdapter(int layoutResId) {
        super(layoutResId);
        // Taps on the delete icon, the date title and the row container, and long presses on the
        // container, go to the listeners set on the adapter.
        addChildClickViewIds(
                R.id.item_record_delete_iv,
                R.id.item_record_title_time,
                R.id.item_record_container);
        addChildLongClickViewIds(R.id.item_record_container);

    }

    @Override
    protected void convert(BaseViewHolder helper, GetWeightByDateBean.DataListBean dataListBean) {

        SwipeItemLayout rlContainer = helper.getView(R.id.item_record_layout);
        View view = helper.getView(R.id.item_date_bottom_line);
        RoundConstraintLayout tableDate = helper.getView(R.id.item_table_date_cl);
        // Recycled rows keep earlier state, so the bottom line, the image, swiping and the date
        // background are reset on each bind before the row is filled.
        view.setVisibility(View.GONE);
        helper.getView(R.id.imageView2).setVisibility(View.GONE);
        rlContainer.setSwipeEnable(false);
        tableDate.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // The data string is parsed as a JSON object, and both weight and fatWeight must hold
        // numbers. A missing key becomes the text null, and Float.parseFloat then throws
        // NumberFormatException, which the ParseException handler below does not catch.
        Map stringStringMap = (Map) JSON.parse(dataListBean.getData());
        String weight = String.valueOf(stringStringMap.get("weight"));
        String fatWeight = String.valueOf(stringStringMap.get("fatWeight"));
        String symbol = UnitConverter.getInstance(getContext()).getUnitSymbol();
        String newFatWeight;
        String fatSymbol;
        // A fat weight of exactly zero is shown as -- with an empty unit instead of a formatted
        // zero.
        if (Float.parseFloat(fatWeight) == 0f) {
            newFatWeight = "--";
            fatSymbol = "";
        } else {
            newFatWeight = UnitConverter.getInstance(getContext()).formatValue(Float.parseFloat(fatWeight), dataListBean.getDeviceType());
            fatSymbol = symbol;
        }

        helper.setText(R.id.item_date_weight_value, UnitConverter.getInstance(getContext()).formatValue(Float.parseFloat(weight), dataListBean.getDeviceType()))
                .setText(R.id.item_date_fatweigth_value, newFatWeight)
                .setText(R.id.item_date_weight_unit, symbol)
                .setText(R.id.item_date_fatweigth_unit, fatSymbol);
        // Subtracting the header count turns the holder position into an index into getData(),
        // which the previous-row lookup below depends on.
        int adapterPosition = helper.getAdapterPosition() - getHeaderLayoutCount();

        helper.getView(R.id.item_record_bottom_view);
        TextView timeTextView = helper.getView(R.id.item_record_title_time);
        TextView timeTextViewLine = helper.getView(R.id.item_record_title_time_line);
        // Cancels any hide runnable posted by an earlier bind of this recycled view, and the
        // margin reset undoes its inset, so a row that needs its date title does not lose it
        // later.
        timeTextView.removeCallbacks((Runnable) timeTextView.getTag(R.id.item_record_title_time));
        ((LinearLayout.LayoutParams) timeTextViewLine.getLayoutParams()).setMargins(0, 0, 0, 0);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Typeface timeTypefaceTittle;
            timeTypefaceTittle = Typeface.createFromAsset(getContext().getAssets(), "fonts/impact.ttf");
            timeTextView.setTypeface(timeTypefaceTittle);

            //获取当前item的日期
            String creatTime = dataListBean.getCreateTime();
            Date date = dateFormat.parse(creatTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int itemYear = calendar.get(Calendar.YEAR);
            String currentDate;
            String doubleMonth;
            String doubleDay;
            // Dates in the current year leave out the year and are not padded, so month 3 day 7
            // gives 3-7. Other years are padded, giving the year followed by -03-07.
            if (Calendar.getInstance().get(Calendar.YEAR) == itemYear) {

                currentDate = calendar.get(Calendar.MONTH) + 1 + "-" + calendar.get(Calendar.DATE);
            } else {
                int itemMonth = calendar.get(Calendar.MONTH)+1;
                int itemDay = calendar.get(Calendar.DATE) ;
                doubleMonth = itemMonth<10?("0"+itemMonth ):""+itemMonth;
                doubleDay = itemDay<10?("0"+itemDay ):""+itemDay;
                currentDate = itemYear + "-" + doubleMonth + "-" +doubleDay;
            }

            if (adapterPosition == 0) {
                //显示日期
                lastDateText = currentDate;
                timeTextView.setVisibility(View.VISIBLE);
                timeTextView.setText(currentDate);
            } else {
                // The first ten characters of createTime (the yyyy-MM-dd part of the parse
                // pattern) are compared with the previous item's. Both strings must be at least
                // ten characters long, or substring throws.
                String creatTime1 = getData().get(adapterPosition - 1).getCreateTime();
                String beforeDate1 = creatTime.substring(0, 10);
                String beforeDate2 = creatTime1.substring(0, 10);

                if (beforeDate1.equals(beforeDate2)) {
                    // Posted so it runs after layout, when the title has a width. It insets the
                    // line below by half that width on each side, then hides the title.
                    Runnable hideTitle = new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) timeTextViewLine.getLayoutParams();
                            layoutParams.setMargins(timeTextView.getWidth() / 2, 0, timeTextView.getWidth() / 2, 0);
                            timeTextView.setVisibility(View.GONE);
                        }
                    };
                    timeTextView.setTag(R.id.item_record_title_time, hideTitle);
                    timeTextView.post(hideTitle);
                } else {
                    lastDateText = currentDate;

                    timeTextView.setVisibility(View.VISIBLE);
                    timeTextView.setText(currentDate);
                }
            }
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            calendar.get(Calendar.SECOND);
            // Hour and minute are padded to two digits, so 9 and 5 give 09:05.
            String hour1 = hour<10 ?("0" + hour ):""+hour;
            String minute1 = minute<10 ? ("0" + minute):""+minute;
            helper.setText(R.id.item_table_date_tv, hour1 + ":" + minute1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setNewData(@Nullable List<GetWeightByDateBean.DataListBean> data) {
        super.setNewData(data);
    }


}
