/*
 * Seeds readings on three days, opens the trend page from the scale page, waits on its view
 * model's day list and then opens the report from it. The view model is fetched through the trend
 * page's own store, so it is the same instance the page fills. The second test runs the same path
 * with no readings at all.
 */
package com.sl.module_weight;

import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import com.sl.module_weight.view.TrendAndReportActivity;
import com.sl.module_weight.view.TrendReportDetailActivity;
import com.sl.module_weight.viewModel.TrendAndReportViewModel;

import org.junit.Test;

/** W4: the trend of the days with readings, and the report made from it. */
public class TrendTest extends WeightTestBase {

    @Test
    public void theTrendLeadsToTheReport() throws Exception {
        bindScale();
        String me = member("小周");
        // Readings six, three and zero days ago give three trend days.
        weighed(me, "64.0", 6);
        weighed(me, "63.2", 3);
        weighed(me, "62.5", 0);
        WeightMainActivity main = openScale();
        await(() -> "62.5".equals(text(main, R.id.measure_value_tv)));

        tap(main.findViewById(R.id.weight_trend_report_tv));
        TrendAndReportActivity trend = next(TrendAndReportActivity.class);
        TrendAndReportViewModel days = new ViewModelProvider(trend).get(TrendAndReportViewModel.class);
        await(() -> days.getDays().getValue() != null && days.getDays().getValue().getEvaluaTrend().size() == 3);

        tap(trend.findViewById(R.id.create_report_button));
        TrendReportDetailActivity report = next(TrendReportDetailActivity.class);
        await(() -> texts(report.getWindow().getDecorView()).contains("[64.0]"));
        String shown = texts(report.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[小周]"));
        // Of 64.0, 63.2 and 62.5, the highest is 64.0 and the lowest is 62.5.
        assertTrue(shown, shown.contains("[64.0][kg][最高体重]"));
        assertTrue(shown, shown.contains("[62.5][kg][最低体重]"));
        assertTrue(shown, shown.contains("[正常]"));
        // without a target the gauge says so; with one of 60 kg it counts what is left to lose
        await(() -> drawn(report.findViewById(R.id.trend_weight_view)).contains("[没有目标]"));
        // The target is saved on the server, and the report is opened again from the trend page so
        // a new report reads it.
        call("highT/saveTarget", "duserMemberId", me, "targetWeight", "60");
        tap(trend.findViewById(R.id.create_report_button));
        TrendReportDetailActivity withTarget = next(TrendReportDetailActivity.class);
        // 62.5 kg, minus the 60 kg target, leaves 2.5 kg.
        await(() -> drawn(withTarget.findViewById(R.id.trend_weight_view)).contains("[还需减重2.5kg]"));
    }

    @Test
    public void aMemberWithoutReadingsOpensTheReport() throws Exception {
        bindScale();
        WeightMainActivity main = openScale();

        tap(main.findViewById(R.id.weight_trend_report_tv));
        TrendAndReportActivity trend = next(TrendAndReportActivity.class);
        TrendAndReportViewModel days = new ViewModelProvider(trend).get(TrendAndReportViewModel.class);
        // The wait needs the day list to arrive empty rather than stay unset.
        await(() -> days.getDays().getValue() != null && days.getDays().getValue().getEvaluaTrend().isEmpty());

        tap(trend.findViewById(R.id.create_report_button));
        TrendReportDetailActivity report = next(TrendReportDetailActivity.class);
        await(() -> texts(report.getWindow().getDecorView()).contains("[小周]"));
    }
}
