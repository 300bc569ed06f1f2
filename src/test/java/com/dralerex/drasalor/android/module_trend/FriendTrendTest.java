/*
 * Builds a friend's history of three measurements, then logs in as a second user and opens the
 * friend's trend page the way the family page does. It checks the chart's point count for all time
 * and for the last week, and the newest weight shown. It also checks that a table row lays each
 * value and its unit side by side on the date's line. The measure helper back-dates each stored
 * measurement by whole days.
 */
package com.dralerex.drasalor.android.module_trend;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.module_trend.model.TrendDataViewModel;
import com.dralerex.drasalor.android.module_trend.view.FriendTrendActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** R5: a friend's trend, opened as the family page opens it, over all time and the last week. */
@Config(qualifiers = "w360dp-h1400dp")
public class FriendTrendTest extends JobTestBase {

    @Test
    public void friendsTrend() throws Exception {
        login("13800000061", "阿梅", 1, "1993-08-08", 162);
        // The friend's id is kept here because the second login changes userId.
        long friend = userId;
        // The measurements are 40, 3 and 1 days back, so all three fall in the all-time range but
        // only the last two fall within seven days.
        measure(40, "55.2", "580");
        measure(3, "54.6", "584");
        measure(1, "54.1", "586");

        login("13800000062", "阿强", 0, "1991-04-04", 176);
        // what the family page stores before it opens the friend's trend
        UserSession.getInstance().setFriendId((int) friend);
        new SpUtils(app, "friendSp").putString("friendName", "阿梅");
        new SpUtils(app, "friendSp").putInt("friendId", (int) friend);
        ARouter.getInstance().build("/trend/FriendTrendActivity").withInt("friendId", (int) friend)
                .withString("friendName", "阿梅").navigation();
        FriendTrendActivity trend = next(FriendTrendActivity.class);
        // 54.1 is the newest of the three weights, so once its text appears the trend has loaded.
        await(() -> texts(trend.getWindow().getDecorView()).contains("[54.1]"));
        // A provider over the activity returns the same view model the activity uses, so its live
        // data shows what the chart holds.
        TrendDataViewModel charted = new ViewModelProvider(trend).get(TrendDataViewModel.class);
        assertEquals(3, charted.trendData.getValue().getList().get(0).size());
        // the day's record reads on one row, each value with its unit
        View day = ((RecyclerView) trend.findViewById(R.id.trend_table_rv)).getChildAt(0);
        // For weight and fat weight, the unit's left edge must meet the value's right edge and its
        // top must equal the date's top.
        for (int[] value : new int[][]{{R.id.item_date_weight_value, R.id.item_date_weight_unit},
                {R.id.item_date_fatweigth_value, R.id.item_date_fatweigth_unit}}) {
            assertEquals(day.findViewById(value[0]).getRight(), day.findViewById(value[1]).getLeft());
            assertEquals(day.findViewById(R.id.item_table_date_tv).getTop(), day.findViewById(value[1]).getTop());
        }

        trend.findViewById(R.id.trend_date_week).performClick();
        await(() -> texts(trend.getWindow().getDecorView()).contains("近7日"));
        // The 40-day-old record drops out; two points remain, and the first is 54.6, so the oldest
        // point comes first.
        assertEquals(2, charted.trendData.getValue().getList().get(0).size());
        assertEquals(54.6, charted.trendData.getValue().getList().get(0).get(0).getValue(), 0.01);
    }

    private void measure(int daysAgo, String weight, String impedance) throws Exception {
        // daysAgo is multiplied by a long literal, so 40 days gives 3,456,000,000 ms without int
        // overflow.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L));
        call("evalua/saveEvaluaDataForM2So", "userMemberId", String.valueOf(userId), "userType", "1",
                "weight", weight, "impedance", impedance, "createTime", time);
    }
}
