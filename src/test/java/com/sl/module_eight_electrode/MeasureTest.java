package com.sl.module_eight_electrode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.eightelectrodeble.BleEightElectrodeLinkManager;
import com.google.gson.JsonObject;
import com.sl.module_eight_electrode.view.EightElectrodeMainActivity;
import com.sl.module_eight_electrode.view.EightElectrodeTrendAndReportActivity;

import org.junit.Test;

/** E1: two people measure on the scale and each sees the report of their reading. */
public class MeasureTest extends EightElectrodeTestBase {

    @Test
    public void twoPeopleMeasureAndEachSeesTheirReport() throws Exception {
        bindScale();
        call("highT/saveMember", "deviceUuid", UUID, "deviceType", "5", "nickName", "小明", "gender", "0",
                "birthday", "20050301", "height", "178");
        EightElectrodeMainActivity main = openScale();
        await(() -> BleEightElectrodeLinkManager.Companion.getInstance().getBleStatus()
                == BleEightElectrodeLinkManager.BleStatus.MEASURING);

        // a reading with the handles not held (status byte not 0) is not saved
        byte[] loose = frame(1, 60.5, 500);
        loose[14] = 1;
        measure(main, loose);
        await(() -> main.getSupportFragmentManager().findFragmentByTag("WeightStandardOneButtonDialog") != null);
        assertEquals(0, call("EEEvalua/getHistoryPage", "mqttUserId", member("小周"), "startTime", "2000-01-01",
                "endTime", "2100-01-01").getAsJsonObject().getAsJsonArray("dataList").size());

        JsonObject first = reportOf(measured(main, frame(1, 60.5, 500, 300, 310, 20, 250, 255)));
        assertEquals("小周", first.get("nickName").getAsString());
        assertSegments(first, 300, 310, 20, 250, 255);
        await(() -> texts(main.getWindow().getDecorView()).contains("[60.5][kg]"));
        // each index figure is named, body fat in % and the score in points
        String index = texts(main.findViewById(R.id.eight_electrode_index_cl));
        assertTrue(index, index.matches("\\[.+]\\[BMI]\\[.+]\\[%]\\[体脂率]\\[.+]\\[分]\\[健康评分]"));
        // the home page lists the reading in its history, as a row with a size
        RecyclerView history = main.findViewById(R.id.history_data_rl);
        await(() -> history.getChildCount() == 1 && history.getChildAt(0).getHeight() > 0);

        // the second person is chosen on the title bar, then steps on the scale
        main.findViewById(R.id.title_user_head).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("SexSelectorFragment") != null);
        Fragment switcher = main.getSupportFragmentManager().findFragmentByTag("SexSelectorFragment");
        RecyclerView list = switcher.requireView().findViewById(R.id.switch_members_rv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        BaseQuickAdapter<?, ?> members = (BaseQuickAdapter<?, ?>) list.getAdapter();
        members.getOnItemClickListener().onItemClick(members, list, 1);
        await(() -> main.getSupportFragmentManager().findFragmentByTag("mStandardCancelButtonDialog") != null);
        main.getSupportFragmentManager().findFragmentByTag("mStandardCancelButtonDialog").requireView()
                .findViewById(R.id.btn_tip_confirm).performClick();
        await(() -> texts(main.getWindow().getDecorView()).contains("小明"));

        JsonObject second = reportOf(measured(main, frame(2, 72.3, 420, 280, 282, 18, 230, 233)));
        assertEquals("小明", second.get("nickName").getAsString());
        assertSegments(second, 280, 282, 18, 230, 233);

        // a typed weight measures no fat: its figures show --, and the hint line says how to get them
        tap(main.findViewById(R.id.title_record_iv));
        await(() -> main.getSupportFragmentManager().findFragmentByTag("fillInWeightFragment") != null);
        tap(main.getSupportFragmentManager().findFragmentByTag("fillInWeightFragment").requireView()
                .findViewById(R.id.scale_weight_confirm_tv));
        await(() -> texts(main.getWindow().getDecorView()).contains("[50.0][kg]"));
        assertEquals("--", ((TextView) main.findViewById(R.id.body_fat_rate_value)).getText().toString());
        assertEquals("--", ((TextView) main.findViewById(R.id.health_score_value)).getText().toString());
        TextView hint = main.findViewById(R.id.measure_eight_electrode_hint_tv);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(app.getString(R.string.eight_measure_hint), hint.getText().toString());
        // its history row reads -- for the fat it did not measure
        await(() -> texts(history).contains("[体脂率][--][%]"));
        // and the day's trend, whose last reading is that typed weight, offers no report
        main.findViewById(R.id.eight_electrode_trend_report_tv).performClick();
        View report = next(EightElectrodeTrendAndReportActivity.class).findViewById(R.id.create_report_button);
        await(() -> ((GradientDrawable) report.getBackground()).getColor().getDefaultColor() == app.getColor(R.color.color_999999));
        assertFalse(report.isEnabled());
    }

    private JsonObject reportOf(Intent page) throws Exception {
        Uri url = Uri.parse(page.getStringExtra("url").replace("#/", ""));
        return call("EEEvalua/getReport", "bodyEvaluaId", url.getQueryParameter("bodyEvaluaId")).getAsJsonObject();
    }

    private static void assertSegments(JsonObject report, int... ohm) {
        JsonObject s = report.getAsJsonObject("segments");
        String[] parts = {"rightArm", "leftArm", "trunk", "rightLeg", "leftLeg"};
        for (int i = 0; i < parts.length; i++) {
            assertEquals(parts[i], ohm[i], s.get(parts[i] + "Impedance").getAsInt());
        }
    }
}
