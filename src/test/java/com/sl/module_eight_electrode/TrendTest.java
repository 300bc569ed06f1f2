/*
 * Checks that the trend page enables the periodic report and that the report shows the server's
 * figures. Two members each get an uploaded reading, and the account's waist and hipline are saved
 * through the server. The account's report is compared with getTrendReport and must show a
 * waist-to-hip ratio. The test then switches the main page to the family member through the
 * member-selector fragment and its confirm dialog, opens that member's trend again, and expects
 * "--" in place of the ratio. A second tap on the trend entry is retried until an activity start
 * is recorded, because the page ignores quick repeat taps.
 */
package com.sl.module_eight_electrode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.sl.module_eight_electrode.view.EightElectrodeMainActivity;
import com.sl.module_eight_electrode.view.EightElectrodeTrendAndReportActivity;
import com.sl.module_eight_electrode.view.EightElectrodeTrendReportDetailActivity;

import org.junit.Test;

/** E4: the trend of a member's readings, and the periodic report made from it. */
public class TrendTest extends EightElectrodeTestBase {

    @Test
    public void trendEnablesTheReportWhichShowsTheServersFigures() throws Exception {
        bindScale();
        // Each member gets one uploaded reading, so each has a trend to make a report from.
        uploaded(member("小周"), frame(1, 61.2, 500, 300, 310, 20, 250, 255));
        call("highT/saveMember", "deviceUuid", UUID, "deviceType", "5", "nickName", "小红", "gender", "0",
                "birthday", "20150301", "height", "130");
        uploaded(member("小红"), frame(2, 28.4, 600, 400, 410, 30, 350, 355));
        // the account's waist and hipline, as its girth page saves them
        call("manualBodyGirth/save", "userMemberId", String.valueOf(userId), "userType", "1", "bodyGirthType", "2", "bodyGirthVal", "82");
        // The hipline is 100, so the report's ratio is 82 / 100 = 0.82.
        call("manualBodyGirth/save", "userMemberId", String.valueOf(userId), "userType", "1", "bodyGirthType", "3", "bodyGirthVal", "100");
        EightElectrodeMainActivity main = openScale();
        await(() -> texts(main.getWindow().getDecorView()).contains("小周"));

        main.findViewById(R.id.eight_electrode_trend_report_tv).performClick();
        EightElectrodeTrendAndReportActivity trend = next(EightElectrodeTrendAndReportActivity.class);
        // The report can only be made once the trend page enables its button.
        await(() -> trend.findViewById(R.id.create_report_button).isEnabled());

        trend.findViewById(R.id.create_report_button).performClick();
        EightElectrodeTrendReportDetailActivity report = next(EightElectrodeTrendReportDetailActivity.class);
        // The expected figures come from the server's own trend report, so the page is compared
        // with the server and not with constants.
        JsonObject expected = call("EEEvalua/getTrendReport", "mqttUserId", member("小周")).getAsJsonObject()
                .getAsJsonObject("report");
        TextView score = report.findViewById(R.id.trend_score_value);
        await(() -> score.getText().length() > 0);
        assertEquals(expected.get("score").getAsString(), score.getText().toString());
        assertTrue(texts(report.getWindow().getDecorView()).contains(expected.get("bodyAge").getAsString()));
        String shown = texts(report.getWindow().getDecorView());
        // The score's label, value and unit must appear as three consecutive texts in the page's
        // text dump.
        assertTrue(shown, shown.contains("[健康评分][" + expected.get("score").getAsString() + "][分]"));
        // 腰臀比: waist over hipline
        assertEquals("0.82", ((TextView) report.findViewById(R.id.trend_report_body_type_value_tv)).getText().toString());

        // a family member's report has no girths of its own, though the account has
        main.findViewById(R.id.title_user_head).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("SexSelectorFragment") != null);
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("SexSelectorFragment").requireView()
                .findViewById(R.id.switch_members_rv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        BaseQuickAdapter<?, ?> members = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Calls the adapter's item listener directly at position 1, which picks the second member;
        // a confirm dialog follows before the switch happens.
        members.getOnItemClickListener().onItemClick(members, list, 1);
        await(() -> main.getSupportFragmentManager().findFragmentByTag("mStandardCancelButtonDialog") != null);
        main.getSupportFragmentManager().findFragmentByTag("mStandardCancelButtonDialog").requireView()
                .findViewById(R.id.btn_tip_confirm).performClick();
        await(() -> texts(main.getWindow().getDecorView()).contains("小红"));
        // the page takes one tap of a view in 400 ms, so the second tap is repeated until it opens
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        await(() -> {
            main.findViewById(R.id.eight_electrode_trend_report_tv).performClick();
            // peek leaves the intent in place for next to take.
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        EightElectrodeTrendAndReportActivity childTrend = next(EightElectrodeTrendAndReportActivity.class);
        await(() -> childTrend.findViewById(R.id.create_report_button).isEnabled());
        childTrend.findViewById(R.id.create_report_button).performClick();
        TextView whr = next(EightElectrodeTrendReportDetailActivity.class).findViewById(R.id.trend_report_body_type_value_tv);
        await(() -> whr.getText().length() > 0);
        // The family member has no saved girths, so the ratio shows "--".
        assertEquals("--", whr.getText().toString());
    }
}
