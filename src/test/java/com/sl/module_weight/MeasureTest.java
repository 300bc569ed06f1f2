/*
 * Drives the scale page against the simulated scale and the server: a reading from the scale, a
 * visitor measurement, a hand-entered weight, the empty page and a target. Each test binds the
 * scale, opens the page and waits until its views reflect the seeded data or the simulated
 * reading. It then checks the shown text and, where saving matters, what the server holds for the
 * account's own member.
 */
package com.sl.module_weight;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bigkoo.pickerview.lib.WheelView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.google.gson.JsonObject;
import com.sl.module_weight.view.MemberHistoryDataActivity;
import com.sl.module_weight.view.SettingActivity;

import org.junit.Test;

/**
 * W1: stepping on the scale saves the reading and the scale page shows it with its fat level; a
 * visitor (on an English phone) is weighed without saving; a weight entered by hand is saved and listed as such.
 */
public class MeasureTest extends WeightTestBase {

    @Test
    public void aVisitorIsWeighedWithoutSaving() throws Exception {
        // a phone set to English
        new SpUtils(app, "languageSP").putInt("languageType", 1);
        // The language is stored before the scale page opens, so every page opened below finds it
        // set.
        bindScale();
        WeightMainActivity main = openScale();
        tap(main.findViewById(R.id.weight_my_setting_tv));
        SettingActivity settings = next(SettingActivity.class);
        tap(settings.findViewById(R.id.setting_visitor_tv));
        View visitor = fragmentView(settings, "VisitorModeDialog");
        tap(visitor.findViewById(R.id.visitor_iv_male));
        // the sex alone does not let the visitor be confirmed
        assertEquals(View.GONE, visitor.findViewById(R.id.visitor_button_contran).getVisibility());
        // the height wheel opens at 160 cm
        tap(visitor.findViewById(R.id.visitor_info_height_ll));
        tap(visitor.findViewById(R.id.btnSubmit));
        tap(visitor.findViewById(R.id.visitor_info_birthday_ll));
        ((WheelView) visitor.findViewById(R.id.year)).setCurrentItem(1995 - 1900);
        tap(visitor.findViewById(R.id.btnSubmit));
        tap(visitor.findViewById(R.id.visitor_ok_button));
        // Confirming visitor mode closes the settings page.
        await(settings::isFinishing);

        // back on the scale page, the visitor steps on the scale
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        scaleInRange(58f);
        await(() -> "58.00".equals(text(main, R.id.measure_value_tv)));
        // 58 kg at 160 cm
        assertEquals("22.66", text(main, R.id.bmi_value));
        // A weight of "-1" for the account's member means nothing was saved, so the visitor's
        // reading stayed off the server.
        assertEquals("-1", call("highT/getHighLastData", "duserMemberId", member("小周")).getAsJsonObject()
                .getAsJsonObject("lastData").get("weight").getAsString());
    }

    @Test
    public void aWeightEnteredByHandIsListedAsSuch() throws Exception {
        bindScale();
        weighed(member("小周"), "51.2", 0);
        WeightMainActivity main = openScale();
        // Waiting for the saved reading first means the hand entry below replaces a value already
        // on screen.
        await(() -> "51.2".equals(text(main, R.id.measure_value_tv)));

        tap(main.findViewById(R.id.title_record_iv));
        View picker = fragmentView(main, "fillInWeightFragment");
        // the picker opens at 50 kg
        tap(picker.findViewById(R.id.scale_weight_confirm_tv));
        await(() -> "50.0".equals(text(main, R.id.measure_value_tv)));

        tap(main.findViewById(R.id.weight_measure_cl));
        MemberHistoryDataActivity history = next(MemberHistoryDataActivity.class);
        RecyclerView list = history.findViewById(R.id.skip_trend_rv);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Position 1 must be laid out too, because the row helper looks up a holder for every
        // position.
        await(() -> rows.getData().size() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // the entered weight carries the hand-entry mark, the scale's does not
        assertEquals(View.VISIBLE, row(list, "50.0").findViewById(R.id.item_history_isRecord).getVisibility());
        assertEquals(View.GONE, row(list, "51.2").findViewById(R.id.item_history_isRecord).getVisibility());
    }

    /**
     * Finds the laid-out row whose texts include the weight as a bracketed item, for example
     * "[50.0]". It fails with the weight as its message when no row matches. Every adapter
     * position must have a holder, or the lookup gives null.
     */
    private static View row(RecyclerView list, String weight) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (texts(row).contains("[" + weight + "]")) {
                return row;
            }
        }
        throw new AssertionError(weight);
    }

    @Test
    public void theScaleWeighsAndThePageShowsTheReading() throws Exception {
        bindScale();
        scaleInRange(62.5f);
        WeightMainActivity main = openScale();

        await(() -> "62.5".equals(text(main, R.id.measure_value_tv)));
        assertEquals("kg", text(main, R.id.measure_value_unit_tv));
        // 62.5 kg at 170 cm: BMI 21.6, a normal weight
        assertEquals("[21.6][BMI]", texts(main.findViewById(R.id.index_bmi)));
        assertEquals("正常", text(main, R.id.measure_weight_status_tv));
        JsonObject last = call("highT/getHighLastData", "duserMemberId", member("小周")).getAsJsonObject()
                .getAsJsonObject("lastData");
        // The scale's reading was saved for the account's own member.
        assertEquals("62.5", last.get("weight").getAsString());
    }

    @Test
    public void withoutReadingsThePageShowsPlaceholders() throws Exception {
        bindScale();
        WeightMainActivity main = openScale();

        // both cards give way to their placeholders
        await(() -> !(main.findViewById(R.id.weight_balance_vs) instanceof ViewStub)
                && !(main.findViewById(R.id.weight_target_vs) instanceof ViewStub));
        assertEquals("--", text(main, R.id.measure_value_tv));
        assertEquals("--", text(main, R.id.bmi_value));
        // With no reading, the status label is hidden rather than left blank.
        assertEquals(View.GONE, main.findViewById(R.id.measure_weight_status_tv).getVisibility());
    }

    @Test
    public void aTargetShowsWhatIsLeftToLose() throws Exception {
        bindScale();
        weighed(member("小周"), "62.5", 0);
        WeightMainActivity main = openScale();
        // The target card must exist before it can be tapped.
        await(() -> "62.5".equals(text(main, R.id.measure_value_tv)) && main.findViewById(R.id.weight_target_vs) != null);

        tap(main.findViewById(R.id.weight_target_vs));
        // the picker opens at 50 kg
        tap(fragmentView(main, "RecordWeightFragment").findViewById(R.id.scale_weight_confirm_tv));

        // 62.5 kg now, minus the 50 kg target, leaves 12.5 kg.
        await(() -> main.findViewById(R.id.weight_target_cl).getVisibility() == View.VISIBLE
                && "再减12.5kg".equals(text(main, R.id.target_difference_value_tv)));
        assertEquals(50.0, Double.parseDouble(text(main, R.id.target_my_value_tv)), 0.01);
    }
}
