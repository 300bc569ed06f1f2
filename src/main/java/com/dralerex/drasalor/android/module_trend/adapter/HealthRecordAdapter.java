/*
 * Binds health report entries into swipeable rows. Each row gets a background that cycles through
 * four drawables by position, plus a date label. Report type 1 shows weekly rows titled with a
 * start-to-end month.day range and grouped by the year and month of the end date; any other type
 * shows monthly rows grouped by year. A group label appears only on a row whose group differs from
 * the row above, so each group's rows must sit next to each other in the data. When isFriend is
 * true, swiping and long clicks are turned off, while child clicks stay.
 */
package com.dralerex.drasalor.android.module_trend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;
import com.dralerex.drasalor.android.module_trend.R;
import com.dralerex.drasalor.android.module_trend.bean.HealthReportBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HealthRecordAdapter extends BaseQuickAdapter<HealthReportBean.DataListBean, BaseViewHolder> implements LoadMoreModule {
    private final SimpleDateFormat dateTimeFormat;
    private final SimpleDateFormat dateFormat;
    /**
     * A value of 1 selects the weekly layout; every other value is treated as monthly.
     */
    private int reportType;
    private boolean isFriend;

    public HealthRecordAdapter(
            int itemLayout, int reportType, boolean isFriend
    ) {
        super(itemLayout);
        this.reportType = reportType;

        this.isFriend = isFriend;

        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // The delete button and the row body report clicks in both modes; long clicks on the body
        // are registered only when isFriend is false.
        addChildClickViewIds(R.id.item_health_report_delete_tv, R.id.item_health_report_cl);
        if (!isFriend) {
            addChildLongClickViewIds(R.id.item_health_report_cl);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthReportBean.DataListBean item) {
        int position = helper.getLayoutPosition();

        SwipeItemLayout swipeItemLayout = helper.getView(R.id.swipe_layout);
        swipeItemLayout.setSwipeEnable(!isFriend);

        String startDate = item.getStartDate();
        String endDate = item.getEndDate();


        TextView timeTv = helper.getView(R.id.item_health_report_time_tv);
        ImageView bgIv = helper.getView(R.id.item_health_report_bg_iv);

        // Position 5 gives 1, so that row uses the _r background; the four backgrounds repeat
        // every four rows.
        int mod = position % 4;

        int bgRes = R.drawable.healthweeklybackground_y;
        switch (mod) {
            case 0:
                bgRes = R.drawable.healthweeklybackground_y;
                break;
            case 1:
                bgRes = R.drawable.healthweeklybackground_r;
                break;
            case 2:
                bgRes = R.drawable.healthweeklybackground_g;
                break;
            case 3:
                bgRes = R.drawable.healthweeklybackground_b;
                break;
        }

        GlideImageLoader.loadResNoCache(bgRes, bgIv);

        try {
            // parsing also sets the format's calendar read below
            dateFormat.parse(endDate);
            // Year, month and day must be read now, because formatDateRange later parses through
            // the same format and overwrites this calendar.
            Calendar calendar = dateFormat.getCalendar();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            if (reportType == 1) {
                if (position == 0) {
                    timeTv.setVisibility(View.VISIBLE);
                    timeTv.setText(year + "." + month);
                } else {
                    int lastPosition = position - 1;
                    String lastEndDate = getData().get(lastPosition).getEndDate();

                    // Compares the yyyy-MM prefix of this row's end date with the previous row's;
                    // both strings need at least seven characters or substring throws.
                    String substring1 = endDate.substring(0, 7);
                    String substring2 = lastEndDate.substring(0, 7);
                    if (substring1.equals(substring2)) {
                        timeTv.setVisibility(View.GONE);
                    } else {
                        timeTv.setVisibility(View.VISIBLE);
                        timeTv.setText(year + "." + month);
                    }
                }


                helper.setText(R.id.health_report_date_tv, formatDateRange(
                        item
                ))
                        .setText(R.id.health_report_weekly_tv, "健康周报");

            } else {
                if (position == 0) {
                    timeTv.setVisibility(View.VISIBLE);
                    timeTv.setText(String.valueOf(year));
                } else {
                    int lastPosition = position - 1;
                    String lastStartDate = getData().get(lastPosition).getStartDate();

                    // Groups by the first four characters of the start date, while the label on
                    // the first row takes its year from the end date.
                    String currentYear = startDate.substring(0, 4);
                    String lastYear = lastStartDate.substring(0, 4);

                    if (currentYear.equals(lastYear)) {
                        timeTv.setVisibility(View.GONE);
                    } else {
                        timeTv.setVisibility(View.VISIBLE);
                        timeTv.setText(currentYear);
                    }
                }


                // The title uses the end date's month, so an end date in month 3 gives 3月健康月报.
                helper.setText(R.id.health_report_date_tv, String.format("%d月健康月报", month));
            }
        } catch (ParseException e) {
            // On a date that fails to parse, only the stack trace is printed and the row's date
            // text is not set, so a recycled row can keep the text and label state of its previous
            // item.
            e.printStackTrace();
        }
    }

    /**
     * Parses both dates and joins their month.day pairs with months made 1-based. A start of month
     * 5, day 29 and an end of month 6, day 4 give 5.29 - 6.4, with no zero padding and no year.
     */
    private String formatDateRange(HealthReportBean.DataListBean healthReportBean) throws ParseException {
        String startDate = healthReportBean.getStartDate();
        String endDate = healthReportBean.getEndDate();

        Date startTime = dateFormat.parse(startDate);
        Date endTime = dateFormat.parse(endDate);

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(startTime);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(endTime);

        return calendar1.get(Calendar.MONTH) + 1 + "." + calendar1.get(Calendar.DAY_OF_MONTH) + " - " + (calendar2.get(Calendar.MONTH) + 1) + "." + calendar2.get(Calendar.DAY_OF_MONTH);
    }
}
