/*
 * Drives the mother module end to end against the test server: results are saved through server
 * calls, then the screens are opened and the test waits for their view models and views to fill.
 * The first test follows one path, from the home's newest result to its detail, its analysis page
 * and one extra value, then back on the home to the trend, its history and the comparison of the
 * two results. The second opens the extra-value page directly for an older mother. Each step waits
 * on the previous screen's data, so the order of calls matters.
 */
package com.sl.module_mother;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.google.android.material.tabs.TabLayout;
import com.sl.module_mother.fragment.MYTrendMotherFragment;
import com.sl.module_mother.fragment.MotherMeasureDetailFragment;
import com.sl.module_mother.view.CompareMYActivity;
import com.sl.module_mother.view.MYMotherHistoryActivity;
import com.sl.module_mother.view.MotherMeasureDetailActivity;
import com.sl.module_mother.view.MotherNewActivity;
import com.sl.module_mother.view.OtherDataNewActivity;
import com.sl.module_mother.viewModel.CompareMYViewModel;
import com.sl.module_mother.viewModel.MainViewModel;
import com.sl.module_mother.viewModel.MeasureDetailViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * B9: the mother's last result opens in detail and, from the analysis page, on one extra value;
 * from the trend her history compares two results.
 */
public class MotherResultTest extends MotherTestBase {

    @Test
    public void resultIsDetailedAndCompared() throws Exception {
        loginMother("13900000009", "小静");
        // she chose lb
        UnitConverter.getInstance(app).setUnitFlag(1);
        String id = String.valueOf(userId);
        // Two results are saved in this order, so 58.3 is the newest and is the one the home and
        // the comparison must show.
        call("evalua/saveEvaluaDataForMotherAndBabyAsOrdinaryMother", "userMemberId", id, "userType", "1", "weight", "59.1", "impedance", "500");
        call("evalua/saveEvaluaDataForMotherAndBabyAsOrdinaryMother", "userMemberId", id, "userType", "1", "weight", "58.3", "impedance", "500");

        MotherNewActivity home = Robolectric.buildActivity(MotherNewActivity.class).setup().get();
        // A provider on the same activity hands back the view model the screen already holds, so
        // its live data is the screen's own.
        MainViewModel main = new ViewModelProvider(home).get(MainViewModel.class);
        await(() -> main.getLastEvaluateLiveData().getValue() != null);
        // the home shows the newest result
        assertEquals(58.3f, main.getLastEvaluateLiveData().getValue().getWeight(), 0.01f);
        home.findViewById(R.id.test_mother_top_container).performClick();
        MotherMeasureDetailActivity detail = next(MotherMeasureDetailActivity.class);
        MeasureDetailViewModel report = new ViewModelProvider(detail).get(MeasureDetailViewModel.class);
        await(() -> report.getHealthReportLiveData().getValue() != null);
        // the analysis page's script opens one of the extra values
        ((ViewGroup) detail.findViewById(R.id.MY_measure_detail_toolbar)).getChildAt(1).performClick();
        // A one-slot array lets the waiting lambda store the fragment it finds, since a local
        // variable used in a lambda cannot be reassigned.
        MotherMeasureDetailFragment[] analysis = new MotherMeasureDetailFragment[1];
        await(() -> {
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                // The fragment counts only once its page has registered the AndroidWebView
                // interface, so the bridge call below has something to reach.
                if (f instanceof MotherMeasureDetailFragment && ((MotherMeasureDetailFragment) f).getWebView() != null
                        && shadowOf(((MotherMeasureDetailFragment) f).getWebView()).getJavascriptInterface("AndroidWebView") != null) {
                    analysis[0] = (MotherMeasureDetailFragment) f;
                }
            }
            return analysis[0] != null;
        });
        // Passing bodyAge to the page's bridge method opens the extra-value screen, whose selected
        // tab must then be 身体年龄.
        callBridge(analysis[0].getWebView(), "getMeasuringDataItemCodeFromJs", "bodyAge");
        OtherDataNewActivity other = next(OtherDataNewActivity.class);
        TabLayout tabs = other.findViewById(R.id.other_data_tablayout);
        await(() -> tabs.getTabCount() > 0);
        assertEquals("身体年龄", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());

        // the bottom bar's second tab is the trend; its history compares two results
        clickLater(((ViewGroup) home.findViewById(R.id.mother_bottom_ll)).getChildAt(1));
        Fragment[] trend = new Fragment[1];
        await(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof MYTrendMotherFragment && f.getView() != null) {
                    trend[0] = f;
                }
            }
            return trend[0] != null;
        });
        // the week's trend has one point, today, whose results are listed below the chart
        RecyclerView day = trend[0].getView().findViewById(R.id.MY_trend_rv);
        // Two rows, one for each result saved today.
        await(() -> ((BaseQuickAdapter<?, ?>) day.getAdapter()).getData().size() == 2);
        // a result reads on one row, each value beside its unit
        day.measure(0, 0);
        // Without a layout the list has no child views, and the child and holder lookups below
        // return nothing.
        day.layout(0, 0, 1080, 1920);
        View result = day.getChildAt(1);
        for (int[] value : new int[][]{{R.id.MY_trend_weight, R.id.MY_trend_weight_unit}, {R.id.MY_trend_fat, R.id.MY_trend_fat_unit}}) {
            // The value's right edge meets its unit's left edge, and the unit shares the time's
            // top, so both values sit on the time's row.
            assertEquals(result.findViewById(value[0]).getRight(), result.findViewById(value[1]).getLeft());
            assertEquals(result.findViewById(R.id.MY_trend_time).getTop(), result.findViewById(value[1]).getTop());
        }
        // the point's label is the newest weight in lb: 58.3 kg
        View chart = trend[0].getView().findViewById(R.id.MY_trend_table);
        // With lb chosen, 58.3 kg × 2.2046 ≈ 128.53.
        await(() -> drawn(chart).contains("[128.53]"));
        clickLater(trend[0].getView().findViewById(R.id.MY_trend_history));
        MYMotherHistoryActivity list = next(MYMotherHistoryActivity.class);
        RecyclerView rows = list.findViewById(R.id.MY_trend_rv);
        // one day's header and its two results
        await(() -> rows.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 3);
        clickLater(list.findViewById(R.id.data_contrast_tv));
        // Rows 1 and 2 are the two results, since row 0 is the day's header; the list is laid out
        // again before each pick so the row's holder can be found.
        for (int row = 1; row <= 2; row++) {
            // the list laid out on a phone-sized screen
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.itemUserHistoryFl).performClick();
        }
        clickLater(list.findViewById(R.id.myhistory_compare_btn));
        CompareMYActivity compare = next(CompareMYActivity.class);
        CompareMYViewModel contrast = new ViewModelProvider(compare).get(CompareMYViewModel.class);
        await(() -> contrast.getCompareResult().getValue() != null);
        // The result text is also the failure message, so a failed check shows what was compared.
        assertTrue(contrast.getCompareResult().getValue(), contrast.getCompareResult().getValue().contains("58.3"));
    }

    @Test
    public void anOldMotherSeesTheOldWomanForHerBodyAge() throws Exception {
        loginMother("13900000019", "王奶奶");
        // The birthday is set on the server before the result is saved.
        call("user/update", "userId", String.valueOf(userId), "birthday", "1945-05-01");
        int id = call("evalua/saveEvaluaDataForMotherAndBabyAsOrdinaryMother", "userMemberId", String.valueOf(userId), "userType", "1",
                "weight", "59.1", "impedance", "500").getAsJsonObject().get("bodyEvaluaId").getAsInt();
        // The page opens straight on the bodyAge item of the saved result, without going through
        // the home.
        OtherDataNewActivity other = Robolectric.buildActivity(OtherDataNewActivity.class, new Intent(app, OtherDataNewActivity.class)
                .putExtra("bodyEvaluateId", id).putExtra("itemKey", "bodyAge")).setup().get();
        assertFalse(bodyAgeShowsTheOldMan(other));
    }

    /** Clicks once the click guard of the previous click has opened again. */
    private static void clickLater(View view) {
        // Runs the main looper's tasks due within the next two seconds, so the guard set by the
        // previous click has expired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
    }
}
