/*
 * Binds weight records (DataListBean) into swipeable rows of a load-more list, showing weight and
 * fat weight read from each record's JSON payload, a date header and the time of day. The header
 * is decided by comparing each row's date with the row above, so records of one day share a single
 * header only when they sit next to each other. Compare mode, switched by setCanCompare and given
 * a selection through setSavedRecords, changes the row icon, turns off swiping and, once two
 * records are picked, tints the rows that were not picked. The child ids registered in the
 * constructor pass taps on the delete icon, the header and the row body, and long presses on the
 * row body, to the host's listeners.
 */
package com.dralerex.drasalor.android.module_trend.adapter;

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
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.widget.RoundConstraintLayout;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;
import com.dralerex.drasalor.android.module_trend.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HistoricRecordAdapter extends BaseQuickAdapter<DataListBean, HistoricRecordAdapter.MBaseViewHoler> implements LoadMoreModule {

    private SimpleDateFormat dateFormat;
    private List<DataListBean> records;
    private final Calendar calendar;
    private String lastDateText = "";
    /**
     * Compare mode flag. setCanCompare does not rebind, so the host must refresh the list before
     * the new mode shows.
     */
    private boolean canCompare = false;
    /**
     * Records picked for comparison. This is null until setSavedRecords is called, and convert
     * handles null apart from an empty list.
     */
    private List<DataListBean> savedRecords;

    public HistoricRecordAdapter(int layoutResId, List<DataListBean> data) {
        super(layoutResId, data);
        records = data;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        calendar = Calendar.getInstance();
        addChildClickViewIds(R.id.item_record_delete_iv, R.id.item_record_title_time, R.id.item_record_container);
        addChildLongClickViewIds(R.id.item_record_container);
    }

    /**
     * Linear scan matching on getBodyEvaluaId. Callers must rule out a null savedRecords first, as
     * convert does.
     */
    private boolean isInSavedRecords(DataListBean item) {
        for (int j = 0; j < savedRecords.size(); j++) {
            if (item.getBodyEvaluaId() == savedRecords.get(j).getBodyEvaluaId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void convert(MBaseViewHoler helper, DataListBean item) {
        SwipeItemLayout swipeItemLayout = helper.getView(R.id.item_record_layout);
        View bottom = helper.getView(R.id.item_date_bottom_line);
        RoundConstraintLayout tableDetailCl = helper.getView(R.id.item_table_date_cl);
        bottom.setVisibility(View.GONE);
        ImageView tradeIv = helper.getView(R.id.imageView2);
        if (!canCompare) {
            ImageLoader2.loadImage(getContext(), R.drawable.trend_index_btn_more, tradeIv);
            swipeItemLayout.setSwipeEnable(true);
            tableDetailCl.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            // With a selection list, the icon shows whether this record is picked. When exactly
            // two are picked, every unpicked row gets color_E8EBE9 and picked rows stay white.
            // Without a list, the record's own isCanClickHistory flag picks the icon.
            if (savedRecords != null) {
                if (!savedRecords.isEmpty() && isInSavedRecords(item)) {
                    ImageLoader2.loadImage(getContext(), R.drawable.trend_btn_calendar_pressed, tradeIv);
                } else {
                    ImageLoader2.loadImage(getContext(), R.drawable.trend_btn_calendar_default, tradeIv);
                }
                if (savedRecords.size() == 2) {
                    if (isInSavedRecords(item)) {
                        tableDetailCl.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                    } else {
                        tableDetailCl.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_E8EBE9));
                    }
                } else {
                    tableDetailCl.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                }
            } else {
                ImageLoader2.loadImage(getContext(), item.isCanClickHistory() ? R.drawable.trend_btn_calendar_pressed : R.drawable.trend_btn_calendar_default, tradeIv);
            }
            swipeItemLayout.setSwipeEnable(false);
        }
        // A positive friend id keeps swiping off in either mode.
        if (UserSession.getInstance().getFriendId() > 0) {
            swipeItemLayout.setSwipeEnable(false);
        }
        // A missing weight or fatWeight key becomes the string "null" through String.valueOf.
        // Float.parseFloat rejects that with a NumberFormatException, which this method does not
        // catch.
        Map<String, Object> contentJson = (Map) JSON.parse(item.getData());
        String weight = String.valueOf(contentJson.get("weight"));
        String fatweigth = String.valueOf(contentJson.get("fatWeight"));
        String weightunit = UnitConverter.getInstance(getContext()).getWeightUnit();
        String fatweigthunit = weightunit;
        // A zero fat weight shows as "--" with an empty unit. Both values otherwise use the unit
        // from UnitConverter.
        if (Float.parseFloat(fatweigth) == 0) {
            fatweigth = "--";
            fatweigthunit = "";
        } else {
            fatweigth = UnitConverter.getInstance(getContext()).formatWeight(Float.parseFloat(fatweigth), item.getDeviceType());
        }
        helper.setText(R.id.item_date_weight_value, UnitConverter.getInstance(getContext()).formatWeight(Float.parseFloat(weight), item.getDeviceType())).setText(R.id.item_date_fatweigth_value, fatweigth)
                .setText(R.id.item_date_weight_unit, weightunit).setText(R.id.item_date_fatweigth_unit, fatweigthunit);

        // Index into getData(), with header rows subtracted so it lines up with the record list.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        helper.getView(R.id.item_record_bottom_view);
        TextView titleLabelTV = helper.getView(R.id.item_record_title_time);
        TextView titleLabelTVLine = helper.getView(R.id.item_record_title_time_line);
        // A recycled view may still hold a pending hide runnable from an earlier bind in its tag.
        // Cancelling it and zeroing the line margins stops that old work from hiding this row's
        // header.
        titleLabelTV.removeCallbacks((Runnable) titleLabelTV.getTag(R.id.item_record_title_time));
        ((LinearLayout.LayoutParams) titleLabelTVLine.getLayoutParams()).setMargins(0, 0, 0, 0);
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // set year time typeface
            titleLabelTV.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/impact.ttf"));
            String createTime = item.getCreateTime();
            // If parsing fails, the ParseException is only printed, and the row keeps whatever
            // header and time text a previous bind left on the view.
            Date date = sdf.parse(createTime);
            // This local shadows the calendar field of the same name.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);

            String dateTime;
            // Dates in the current year show as unpadded month-day, e.g. month 3 day 7 gives
            // "3-7". Other years show the padded form, e.g. the four-digit year followed by
            // "-03-07".
            if (currentYear == year) {
                int mMonth = calendar.get(Calendar.MONTH) + 1;
                int mDay = calendar.get(Calendar.DATE);
                dateTime = mMonth + "-" + mDay;
            } else {
                String monthInfo = month >= 10 ? month + "" : "0" + (month + "");
                String dayInfo = day >= 10 ? day + "" : "0" + (day + "");
                dateTime = year + "-" + monthInfo + "-" + dayInfo;
            }

            // The first record always shows its header.
            if (position == 0) {
                lastDateText = dateTime;
                titleLabelTV.setVisibility(View.VISIBLE);
                titleLabelTV.setText(dateTime);

            } else {
                // The first ten characters of createTime are its yyyy-MM-dd part, and equal days
                // hide this row's header. The previous record's time is not parsed, so it must be
                // at least ten characters long or substring throws.
                String upCreate_time = getData().get(position - 1).getCreateTime();
                String up = upCreate_time.substring(0, 10);
                String down = createTime.substring(0, 10);
                //判断是否是同一天的数据
                if (down.equals(up)) {
                    // Posted rather than run at once, so that getWidth is read later on the UI
                    // thread rather than mid-bind. The line is then inset by half the title width
                    // on each side, and the title is hidden.
                    Runnable hideTitle = new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout.LayoutParams ll_parames = (LinearLayout.LayoutParams) titleLabelTVLine.getLayoutParams();
                            int middleOfTitle = titleLabelTV.getWidth() / 2;
                            ll_parames.setMargins(middleOfTitle, 0, middleOfTitle, 0);
                            titleLabelTV.setVisibility(View.GONE);
                        }
                    };
                    // Stored in the tag so the next bind of this view can cancel it.
                    titleLabelTV.setTag(R.id.item_record_title_time, hideTitle);
                    titleLabelTV.post(hideTitle);
                } else {
                    lastDateText = dateTime;
                    titleLabelTV.setVisibility(View.VISIBLE);
                    titleLabelTV.setText(dateTime);
                }
            }
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            calendar.get(Calendar.SECOND);
            // Hour and minute are zero-padded, e.g. 9 and 5 give "09:05".
            String hourInfo = hour >= 10 ? hour + "" : "0" + hour;
            String minuteInfo = minute >= 10 ? minute + "" : "0" + minute;
            String timeInfo = hourInfo + ":" + minuteInfo;
            helper.setText(R.id.item_table_date_tv, timeInfo);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setCanCompare(boolean canCompare) {
        this.canCompare = canCompare;
    }

    /**
     * Keeps the given list by reference and rebinds every row, so icons and tints follow the new
     * selection.
     */
    public void setSavedRecords(List<DataListBean> savaList) {
        this.savedRecords = savaList;
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(@Nullable List<DataListBean> data) {
        super.setNewData(data);
    }

    /**
     * Holder type named in the adapter's generic signature. It adds nothing to BaseViewHolder.
     */
    public static class MBaseViewHoler extends BaseViewHolder {

        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
