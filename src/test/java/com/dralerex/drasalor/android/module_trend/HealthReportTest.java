/*
 * Tests the weekly and monthly health reports reached from the Trend tab, using measurements
 * stored through the backend at chosen past dates. The openWeeklyReports helper logs in, places
 * five measurements relative to this week's Monday, and opens the report list once the Trend tab
 * shows the newest weight. openReport then taps a row and waits for the details page to fill. The
 * tests read report texts, choose chart items and check the stored choice, delete a report and
 * confirm it with the backend, read a monthly report, and read a report built from hand-entered
 * weights on its own page.
 */
package com.dralerex.drasalor.android.module_trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.module_trend.view.CustomHealthReportDataActivity;
import com.dralerex.drasalor.android.module_trend.view.HealthReportActivity;
import com.dralerex.drasalor.android.module_trend.view.HealthReportDetailByRecordActivity;
import com.dralerex.drasalor.android.module_trend.view.HealthReportDetailsActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * R4: the weekly reports of the two weeks before this one, opened from the Trend tab: listed and
 * read (and shared), their items chosen, one deleted; a week of hand-entered weights read; and last
 * month's report read.
 */
@Config(qualifiers = "w360dp-h1400dp")
public class HealthReportTest extends JobTestBase {

    @Test
    public void listAndReadWeeklyReport() throws Exception {
        // Two reports exist because each of the two full weeks before this one holds two
        // measurements, while the week before those holds only one.
        HealthReportActivity list = openWeeklyReports("13800000051");
        RecyclerView rows = reports(list);
        List<?> data = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        assertEquals(2, data.size());

        // newest first: last week, first and last weight of that week
        HealthReportDetailsActivity details = openReport(rows, 0);
        View page = details.getWindow().getDecorView();
        // Last week had 81.1 then 80.7 kg, a drop of 0.4 kg over two measurements.
        assertTrue(texts(page).contains("[您本周体重下降了0.4kg]"));
        assertTrue(texts(page).contains("[本周期共测量2次]"));
        // 80.7 kg at 178 cm with 27 % fat and standard muscle
        assertTrue(texts(page).contains("[偏胖型]"));

        // shared as one picture
        details.findViewById(R.id.right_tv).performClick();
        // The share button opens the image share dialog, which is found by its fragment tag.
        await(() -> details.getSupportFragmentManager().findFragmentByTag("ShareDialogByImgFragment") != null);
    }

    @Test
    public void chooseReportItems() throws Exception {
        HealthReportActivity list = openWeeklyReports("13800000052");
        HealthReportDetailsActivity details = openReport(reports(list), 0);
        // This is the list under the chart; its content changes after items are chosen.
        RecyclerView others = details.findViewById(R.id.health_report_other_data_rv);
        // the items not in the chart are listed below it
        assertTrue(texts(others).contains("[骨骼肌]"));

        details.findViewById(R.id.health_report_custom_data).performClick();
        CustomHealthReportDataActivity custom = next(CustomHealthReportDataActivity.class);
        RecyclerView chips = custom.findViewById(R.id.custom_health_report_data_rv);
        // Five taps fill the selection.
        for (String item : new String[]{"骨骼肌", "体重", "BMI", "体脂率", "肌肉"}) {
            chip(chips, item).performClick();
        }
        // A sixth item is refused with a toast that asks the user to deselect one first.
        chip(chips, "蛋白质").performClick();
        assertEquals("您已选择5项身体指标数据，请取消任意一项指标后再次选择", ShadowToast.getTextOfLatestToast());
        // Confirming saves the choice and closes the picker, so the wait ends once the picker is
        // finishing.
        custom.findViewById(R.id.right_tv).performClick();
        await(custom::isFinishing);
        // Reads the newest report's id, then the item codes stored for it, which are five
        // comma-separated codes.
        long weekId = call("healthReport/getWeekPage", "userMemberId", String.valueOf(userId), "userType", "1")
                .getAsJsonObject().getAsJsonArray("dataList").get(0).getAsJsonObject().get("healthReportWeekId").getAsLong();
        assertEquals("8,1,5,2,7", call("healthReport/getWeekItem", "healthReportWeekId", String.valueOf(weekId))
                .getAsJsonObject().get("itemValue").getAsString());

        // back on the report, the chart holds the chosen items and the rest are listed
        shadowOf(details).receiveResult(custom.getIntent(), shadowOf(custom).getResultCode(), null);
        // Health score, which was not chosen, is now listed below the chart, and skeletal muscle,
        // now charted, is no longer listed.
        await(() -> texts(others).contains("[健康评分]"));
        assertFalse(texts(others).contains("[骨骼肌]"));
    }

    @Test
    public void deleteWeeklyReport() throws Exception {
        HealthReportActivity list = openWeeklyReports("13800000053");
        RecyclerView rows = reports(list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();

        // Row 1 is the older of the two reports; its delete button opens a confirmation dialog.
        row(rows, 1).findViewById(R.id.item_health_report_delete_tv).performClick();
        await(() -> list.getSupportFragmentManager().findFragmentByTag("NormalDialogFragment") != null
                && list.getSupportFragmentManager().findFragmentByTag("NormalDialogFragment").getView() != null);
        // The dialog's right button confirms the delete.
        list.getSupportFragmentManager().findFragmentByTag("NormalDialogFragment").getView()
                .findViewById(R.id.normal_fg_right_tv).performClick();
        // The list drops the row, and the backend keeps one weekly report.
        await(() -> adapter.getData().size() == 1);
        assertEquals(1, call("healthReport/getWeekPage", "userMemberId", String.valueOf(userId), "userType", "1")
                .getAsJsonObject().getAsJsonArray("dataList").size());
    }

    @Test
    public void readMonthlyReport() throws Exception {
        login("13800000054", "小王", 1, "1990-06-20", 165);
        // The measurements fall on day 10 of last month at 9 o'clock and ten days later on day 20,
        // so both lie within that month.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        lastMonth.set(Calendar.DAY_OF_MONTH, 10);
        lastMonth.set(Calendar.HOUR_OF_DAY, 9);
        measure(lastMonth, 0, "66.0", "500");
        measure(lastMonth, 10, "66.5", "498");
        // 66.5 is the newer weight, so once it appears the Trend tab has the data.
        HealthReportActivity list = openReports(R.id.trend_health_monthly_report, "[66.5]");

        HealthReportDetailsActivity details = openReport(reports(list), 0);
        String page = texts(details.getWindow().getDecorView());
        // Going from 66.0 to 66.5 is a gain of 0.5 kg, and the period label shows last month as
        // year.month.
        assertTrue(page.contains("[您本月体重增长了0.5kg]"));
        assertTrue(page.contains("[" + new SimpleDateFormat("yyyy.MM", Locale.CHINA).format(lastMonth.getTime()) + "]"));
    }

    @Test
    public void readHandEnteredWeeklyReport() throws Exception {
        login("13800000055", "小陈", 0, "1986-02-02", 172);
        // last week's weights, all entered by hand, open the report made from weights alone
        Calendar day = monday();
        for (String[] weight : new String[][]{{"-6", "70.4"}, {"-5", "70.0"}}) {
            // Each entry gets its own clone, so the Monday itself stays unchanged.
            Calendar when = (Calendar) day.clone();
            when.add(Calendar.DAY_OF_MONTH, Integer.parseInt(weight[0]));
            // The manual endpoint stores a weight without an impedance.
            call("evalua/saveEvaluaDataForManual", "userMemberId", String.valueOf(userId), "userType", "1", "weight", weight[1],
                    "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(when.getTime()));
        }
        HealthReportActivity list = openReports(R.id.trend_health_weekly_report, "[70.0]");
        // A report built from weights alone opens HealthReportDetailByRecordActivity, not the
        // details page the other tests use.
        row(reports(list), 0).findViewById(R.id.item_health_report_cl).performClick();
        HealthReportDetailByRecordActivity details = next(HealthReportDetailByRecordActivity.class);
        TextView change = details.findViewById(R.id.weight_diff);
        // 70.4 then 70.0 gives a difference shown as 0.4, with no sign.
        await(() -> "0.4".contentEquals(change.getText()));
        // the week's weights drawn on the chart
        HealthTrendTable chart = details.findViewById(R.id.health_trend_weight_table);
        // The capture waits until layout has given the chart a height.
        await(() -> chart.getHeight() > 0);
        String drawn = drawn(chart);
        assertTrue(drawn, drawn.contains("[70.4]") && drawn.contains("[70.0]"));
    }

    /**
     * Two measurements in each of the two weeks before this one (Monday to Sunday) and one in the
     * week before those (one measuring day makes no report), then the weekly reports opened from
     * the Trend tab.
     */
    private HealthReportActivity openWeeklyReports(String phone) throws Exception {
        // Offsets from this Monday: -20 falls in the week three back (days -21 to -15), -13 and
        // -12 in the week two back, and -6 and -5 in last week, which makes 80.7 the newest
        // weight.
        login(phone, "小李", 0, "1985-01-15", 178);
        Calendar monday = monday();
        measure(monday, -20, "82.3", "478");
        measure(monday, -13, "82.0", "480");
        measure(monday, -12, "81.6", "482");
        measure(monday, -6, "81.1", "485");
        measure(monday, -5, "80.7", "487");
        return openReports(R.id.trend_health_weekly_report, "[80.7]");
    }

    /** This week's Monday, 9 o'clock. */
    private static Calendar monday() {
        Calendar monday = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so (day + 5) % 7 is the number of
        // days since Monday: Monday (2) gives 0, Sunday (1) gives 6 and Saturday (7) gives 5.
        monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        monday.set(Calendar.HOUR_OF_DAY, 9);
        // Minutes and seconds are zeroed, while milliseconds keep their current value.
        monday.set(Calendar.MINUTE, 0);
        monday.set(Calendar.SECOND, 0);
        return monday;
    }

    /** The Trend tab, once it shows the latest weight, opens the weekly or monthly reports. */
    private HealthReportActivity openReports(int reports, String latestWeight) {
        // Polls the Trend fragment's text until it contains the given weight, then taps the button
        // with the given id and returns the activity that tap started.
        Fragment trend = host("/trend2/baseFg");
        await(() -> texts(trend.getView()).contains(latestWeight));
        trend.getView().findViewById(reports).performClick();
        return next(HealthReportActivity.class);
    }

    /** The list appears with the first page of reports. */
    private static RecyclerView reports(HealthReportActivity list) {
        await(() -> list.findViewById(R.id.health_report_rv) != null);
        return list.findViewById(R.id.health_report_rv);
    }

    private HealthReportDetailsActivity openReport(RecyclerView rows, int position) {
        // Tapping the row's card opens the details page.
        row(rows, position).findViewById(R.id.item_health_report_cl).performClick();
        HealthReportDetailsActivity details = next(HealthReportDetailsActivity.class);
        RecyclerView others = details.findViewById(R.id.health_report_other_data_rv);
        // the three rows every report lists, then the items not in its chart
        await(() -> texts(others).contains("[基础代谢率]"));
        return details;
    }

    private static View row(RecyclerView list, int position) {
        // A view holder exists only once its row is laid out, so the lookup polls first.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View chip(RecyclerView chips, String item) {
        // A one-element array lets the lambda hand back the match; each poll stops at the first
        // visible chip whose text equals the item.
        View[] found = new View[1];
        await(() -> {
            for (int i = 0; i < chips.getChildCount(); i++) {
                TextView text = chips.getChildAt(i).findViewById(R.id.custom_data_tv);
                if (item.contentEquals(text.getText())) {
                    found[0] = chips.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private void measure(Calendar from, int days, String weight, String impedance) throws Exception {
        // Shifts a clone, so the caller's Calendar, which is reused across several calls, keeps
        // its date.
        Calendar day = (Calendar) from.clone();
        day.add(Calendar.DAY_OF_MONTH, days);
        call("evalua/saveEvaluaDataForM2So", "userMemberId", String.valueOf(userId), "userType", "1",
                "weight", weight, "impedance", impedance,
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(day.getTime()));
    }
}
