package com.sl.module_eight_electrode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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
        uploaded(member("小周"), frame(1, 61.2, 500, 300, 310, 20, 250, 255));
        // the account's waist and hipline, as its girth page saves them
        call("manualBodyGirth/save", "userMemberId", String.valueOf(userId), "userType", "1", "bodyGirthType", "2", "bodyGirthVal", "82");
        call("manualBodyGirth/save", "userMemberId", String.valueOf(userId), "userType", "1", "bodyGirthType", "3", "bodyGirthVal", "100");
        EightElectrodeMainActivity main = openScale();
        await(() -> texts(main.getWindow().getDecorView()).contains("小周"));

        main.findViewById(R.id.eight_electrode_trend_report_tv).performClick();
        EightElectrodeTrendAndReportActivity trend = next(EightElectrodeTrendAndReportActivity.class);
        await(() -> trend.findViewById(R.id.create_report_button).isEnabled());

        trend.findViewById(R.id.create_report_button).performClick();
        EightElectrodeTrendReportDetailActivity report = next(EightElectrodeTrendReportDetailActivity.class);
        JsonObject expected = call("EEEvalua/getTrendReport", "mqttUserId", member("小周")).getAsJsonObject()
                .getAsJsonObject("report");
        TextView score = report.findViewById(R.id.trend_score_value);
        await(() -> score.getText().length() > 0);
        assertEquals(expected.get("score").getAsString(), score.getText().toString());
        assertTrue(texts(report.getWindow().getDecorView()).contains(expected.get("bodyAge").getAsString()));
        String shown = texts(report.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[健康评分][" + expected.get("score").getAsString() + "][分]"));
        // 腰臀比: waist over hipline
        assertEquals("0.82", ((TextView) report.findViewById(R.id.trend_report_body_type_value_tv)).getText().toString());
    }
}
