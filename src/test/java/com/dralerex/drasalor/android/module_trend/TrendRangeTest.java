/*
 * Drives the Trend tab against weighings saved 62, 20, 5 and 1 days back. The tab must first show
 * its empty state, and it refuses to share with no data. With data, it charts the whole history,
 * and the week, month and quarter buttons each narrow the point count held in the shared
 * TrendDataViewModel. Other tests drag the chart to snap to an earlier day, redraw after a
 * ChangeTrend bus event, and open an error screen when the session has ended on the server. The
 * monthly and annual screens must label their tab summaries with the tab names.
 */
package com.dralerex.drasalor.android.module_trend;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.ChangeTrend;
import com.dralerex.drasalor.android.module_main.view.ErrorAlertActivity;
import com.dralerex.drasalor.android.module_trend.model.TrendDataViewModel;
import com.dralerex.drasalor.android.module_trend.view.TrendMonthYearActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** R1: the Trend tab charts the whole history, then the last week, month and quarter; the monthly and annual trends label every tab. */
@Config(qualifiers = "w360dp-h1400dp")
public class TrendRangeTest extends JobTestBase {

    @Test
    public void trendsOverRanges() throws Exception {
        login("13800000031", "小钱", 0, "1988-03-03", 175);
        // nothing measured yet: nothing to share
        Fragment empty = host("/trend2/baseFg");
        // The share button is tapped only after the empty-state text is on screen, so the toast
        // comes from the no-data branch.
        await(() -> texts(empty.getView()).contains(empty.getString(R.string.NoTrendMeasure)));
        empty.getView().findViewById(R.id.trend_fg_share_tv).performClick();
        assertEquals("有健康数据时即可分享此界面", ShadowToast.getTextOfLatestToast());

        measure(62, "78.4", "510");
        measure(20, "77.1", "505");
        measure(5, "76.3", "500");
        measure(1, "75.8", "498");
        Fragment trend = host("/trend2/baseFg");
        // The view model is taken from the hosting activity, so this is the same instance the
        // fragment fills, and its point lists can be counted.
        TrendDataViewModel charted = new ViewModelProvider(trend.requireActivity()).get(TrendDataViewModel.class);
        // the whole history, the latest day's record listed under the chart
        await(() -> texts(trend.getView()).contains("[75.8]"));
        // List 0 holds one point per record, and all four records appear over the whole history.
        assertEquals(4, charted.trendData.getValue().getList().get(0).size());
        // the day's record reads on one row, each value with its unit
        View day = ((RecyclerView) trend.getView().findViewById(R.id.trend_table_rv)).getChildAt(0);
        for (int[] value : new int[][]{{R.id.item_date_weight_value, R.id.item_date_weight_unit},
                {R.id.item_date_fatweigth_value, R.id.item_date_fatweigth_unit}}) {
            // The value's right edge meets its unit's left edge, and the unit's top matches the
            // date's top, so value, unit and date share one row.
            assertEquals(day.findViewById(value[0]).getRight(), day.findViewById(value[1]).getLeft());
            assertEquals(day.findViewById(R.id.item_table_date_tv).getTop(), day.findViewById(value[1]).getTop());
        }

        range(trend, R.id.trend_date_week, "近7日");
        // With the records 1 and 5 days back inside seven days, the week gives 2 points.
        assertEquals(2, charted.trendData.getValue().getList().get(0).size());
        range(trend, R.id.trend_date_month, "近30日");
        // Thirty days adds the 20-day-old record, so there are 3 points.
        assertEquals(3, charted.trendData.getValue().getList().get(0).size());
        range(trend, R.id.trend_date_quarter, "近90日");
        // Ninety days reaches the 62-day-old record, so there are 4 points.
        assertEquals(4, charted.trendData.getValue().getList().get(0).size());
        // The first point is 78.4, the oldest weight, so points run oldest first.
        assertEquals(78.4, charted.trendData.getValue().getList().get(0).get(0).getValue(), 0.01);

        // the monthly trend labels each tab's summary with its own indicator, the annual too
        trend.getView().findViewById(R.id.trend_monthly_trend_tv).performClick();
        TrendMonthYearActivity monthly = next(TrendMonthYearActivity.class);
        // The expected labels are built from the same string array that names the tabs, so each
        // tab i must show "当月最高" and "当月…变化" around tabs[i].
        String[] tabs = monthly.getResources().getStringArray(R.array.tabDataList);
        for (int i = 0; i < tabs.length; i++) {
            summary(monthly, i, "当月最高" + tabs[i], "当月" + tabs[i] + "变化");
        }
        trend.getView().findViewById(R.id.trend_annual_trend_tv).performClick();
        // Only tab 5 of the annual screen is checked, for the year-long labels.
        summary(next(TrendMonthYearActivity.class), 5, "当年最高骨量", "当年骨量变化");
    }

    @Test
    public void newMeasurementRedrawsTheTrend() throws Exception {
        login("13800000033", "小钱", 0, "1988-03-03", 175);
        measure(20, "77.1", "505");
        measure(1, "75.8", "498");
        Fragment trend = host("/trend2/baseFg");
        await(() -> texts(trend.getView()).contains("[75.8]"));
        range(trend, R.id.trend_date_week, "近7日");

        // a new measurement: the measuring screen tells the trend when it is done
        measure(0, "74.9", "495");
        // The event is posted directly after the new record is saved, and the fragment must then
        // show the 74.9 record without being rebuilt.
        BusManager.getBus().post(new ChangeTrend());
        await(() -> texts(trend.getView()).contains("[74.9]"));
    }

    private static void summary(TrendMonthYearActivity screen, int tab, String... shown) {
        ViewPager pages = screen.findViewById(R.id.trend_fg_vp2);
        pages.setCurrentItem(tab);
        // The page's fragment is fetched from the adapter for that position so that its own view,
        // not the pager's, is searched for the labels.
        Fragment page = (Fragment) pages.getAdapter().instantiateItem(pages, tab);
        await(() -> page.getView() != null && texts(page.getView()).contains(shown[0]) && texts(page.getView()).contains(shown[1]));
    }

    private static void range(Fragment trend, int button, String shown) {
        trend.getView().findViewById(button).performClick();
        await(() -> texts(trend.getView()).contains(shown));
    }

    /** The trend tab over four measurements, the last one shown. */
    private Fragment fourDaysMeasured() throws Exception {
        measure(62, "78.4", "510");
        measure(20, "77.1", "505");
        measure(5, "76.3", "500");
        measure(1, "75.8", "498");
        Fragment trend = host("/trend2/baseFg");
        await(() -> texts(trend.getView()).contains("[75.8]"));
        return trend;
    }

    /** A slow drag left by 1.7 days. */
    private void dragLeft(View chart) {
        // widthPixels / 7 is an integer division before widening to float. On a 360-pixel-wide
        // screen, day is 51, so 1.7 days is 86.7 px and the drag ends at x = 213.3.
        float day = app.getResources().getDisplayMetrics().widthPixels / 7;
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        // The move comes 2 s after the down, and the up comes 2 s later at the same x, so the
        // gesture is slow and there is no motion at release.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 300 - 1.7f * day, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, 300 - 1.7f * day, 10, 0));
    }

    private void measure(int daysAgo, String weight, String impedance) throws Exception {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L));
        call("evalua/saveEvaluaDataForM2So", "userMemberId", String.valueOf(userId), "userType", "1",
                "weight", weight, "impedance", impedance, "createTime", time);
    }

    @Test
    public void chartDraggedToADaySnapsToItAndListsIt() throws Exception {
        login("13800000032", "小钱", 0, "1988-03-03", 175);
        Fragment trend = fourDaysMeasured();
        ViewPager pages = trend.getView().findViewById(R.id.trend_fg_vp2);
        View weights = ((Fragment) pages.getAdapter().instantiateItem(pages, 0)).getView();
        // the first day sits in the middle; a slow drag left by 1.7 days lets go nearest the third day
        View chart = weights.findViewById(R.id.trend_table);
        dragLeft(chart);
        // The 76.3 record is the one 5 days back. Its appearing while 75.8 is gone shows that the
        // list follows the snapped day.
        await(() -> texts(weights).contains("[76.3]") && !texts(weights).contains("[75.8]"));
    }

    @Test
    public void aDayThatCannotBeLoadedShowsTheServersError() throws Exception {
        login("13800000034", "小钱", 0, "1988-03-03", 175);
        Fragment trend = fourDaysMeasured();
        // the account logs in on another phone, which ends this session
        call("user/loginByAccount", "account", "13800000034", "password", "secret1");
        ViewPager pages = trend.getView().findViewById(R.id.trend_fg_vp2);
        View chart = ((Fragment) pages.getAdapter().instantiateItem(pages, 0)).getView().findViewById(R.id.trend_table);
        dragLeft(chart);
        // The server's message reaches ErrorAlertActivity unchanged in its "msg" extra.
        assertEquals("登录已失效，请重新登录", next(ErrorAlertActivity.class).getIntent().getStringExtra("msg"));
    }
}
