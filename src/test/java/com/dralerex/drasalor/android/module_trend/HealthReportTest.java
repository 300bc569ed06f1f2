package com.dralerex.drasalor.android.module_trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.module_trend.view.CustomHealthReportDataActivity;
import com.dralerex.drasalor.android.module_trend.view.HealthReportActivity;
import com.dralerex.drasalor.android.module_trend.view.HealthReportDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** R4: weekly reports of two finished weeks are listed, one is read and customised, the other deleted. */
@Config(qualifiers = "w360dp-h1400dp")
public class HealthReportTest extends JobTestBase {

    @Test
    public void weeklyReports() throws Exception {
        login("13800000051", "小李", 0, "1985-01-15", 178);
        measure(22, "82.0", "480");
        measure(21, "81.6", "482");
        measure(15, "81.1", "485");
        measure(14, "80.7", "487");

        Intent intent = new Intent(app, HealthReportActivity.class).putExtra("healthReportType", 1);
        HealthReportActivity list = Robolectric.buildActivity(HealthReportActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.health_report_rv);
        await(() -> rows != null && rows.getAdapter().getItemCount() >= 2);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());

        // the newer report: first and last weight of that week
        row(rows, 0).findViewById(R.id.item_health_report_cl).performClick();
        HealthReportDetailsActivity details = next(HealthReportDetailsActivity.class);
        await(() -> texts(details.getWindow().getDecorView()).contains("[您本周体重下降了0.4kg]"));
        assertTrue(texts(details.getWindow().getDecorView()).contains("[本周期共测量2次]"));

        // its items are chosen: five at most
        details.findViewById(R.id.health_report_custom_data).performClick();
        CustomHealthReportDataActivity custom = next(CustomHealthReportDataActivity.class);
        RecyclerView items = custom.findViewById(R.id.custom_health_report_data_rv);
        for (int position : new int[]{0, 1, 4, 5, 8, 9}) {
            row(items, position).performClick();
        }
        assertEquals("您已选择5项身体指标数据，请取消任意一项指标后再次选择", ShadowToast.getTextOfLatestToast());
        custom.findViewById(R.id.right_tv).performClick();
        await(() -> custom.isFinishing());
        long weekId = call("healthReport/getWeekPage", "userMemberId", String.valueOf(userId), "userType", "1")
                .getAsJsonObject().getAsJsonArray("dataList").get(0).getAsJsonObject().get("healthReportWeekId").getAsLong();
        assertEquals("1,2,5,6,9", call("healthReport/getWeekItem", "healthReportWeekId", String.valueOf(weekId))
                .getAsJsonObject().get("itemValue").getAsString());

        // the older report is deleted
        row(rows, 1).findViewById(R.id.item_health_report_delete_tv).performClick();
        View dialog = awaitDialog(list);
        dialog.findViewById(R.id.normal_fg_right_tv).performClick();
        await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1);
        assertEquals(1, call("healthReport/getWeekPage", "userMemberId", String.valueOf(userId), "userType", "1")
                .getAsJsonObject().getAsJsonArray("dataList").size());
    }

    private static View awaitDialog(HealthReportActivity list) {
        await(() -> list.getSupportFragmentManager().findFragmentByTag("NormalDialogFragment") != null
                && list.getSupportFragmentManager().findFragmentByTag("NormalDialogFragment").getView() != null);
        return list.getSupportFragmentManager().findFragmentByTag("NormalDialogFragment").getView();
    }

    private static View row(RecyclerView list, int position) {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void measure(int daysAgo, String weight, String impedance) throws Exception {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L));
        call("evalua/saveEvaluaDataForM2So", "userMemberId", String.valueOf(userId), "userType", "1",
                "weight", weight, "impedance", impedance, "createTime", time);
    }
}
