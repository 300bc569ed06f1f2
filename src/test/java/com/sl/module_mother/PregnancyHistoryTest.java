package com.sl.module_mother;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralerex.drasalor.android.lib_common.widget.TestTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sl.module_mother.view.pregnant.MYPregnantHistoryActivity;
import com.sl.module_mother.view.pregnant.PregnantTrendFragment;
import com.sl.module_mother.view.pregnant.PregnantWomanActivity;
import com.sl.module_mother.view.pregnant.PregnantWomanCompareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/** B11: the pregnancy trend shows the weighings and the week reached; from it the history lists the weighings, compares two of them and deletes one. */
public class PregnancyHistoryTest extends MotherTestBase {

    @Test
    public void historyListsComparesAndDeletesWeighings() throws Exception {
        loginMother("13900000011", "小芳");
        String id = String.valueOf(userId);
        // the pregnancy was entered 20 days ago, at 14 weeks and 3 days
        String entered = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - 20 * 86_400_000L));
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "app/test/add?col=pregnancy&idKey=id").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"person\":\"1:" + id + "\",\"userId\":" + id + ",\"userType\":1,\"height\":162,\"weight\":50,"
                    + "\"pregnancyWeek\":14,\"pregnancyDay\":3,\"createTime\":\"" + entered + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        call("evalua/saveEvaluaDataForPregnantWoman", "userId", id, "userType", "1", "weight", "53");
        call("evalua/saveEvaluaDataForPregnantWoman", "userId", id, "userType", "1", "weight", "54.5");

        PregnantWomanActivity home = Robolectric.buildActivity(PregnantWomanActivity.class).setup().get();
        // the bottom bar's second tab is the trend
        clickLater(((ViewGroup) home.findViewById(R.id.mother_bottom_ll)).getChildAt(1));
        PregnantTrendFragment[] trend = new PregnantTrendFragment[1];
        await(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof PregnantTrendFragment && f.getView() != null) {
                    trend[0] = (PregnantTrendFragment) f;
                }
            }
            return trend[0] != null && trend[0].getView().findViewById(R.id.pregnant_history_tv).getVisibility() == View.VISIBLE;
        });
        // the trend shows the weighings: the latest one's weight, and a point for each
        TextView current = trend[0].getView().findViewById(R.id.pregnant_trend_current_weight);
        await(() -> current.getText().toString().equals("当前体重：54.50kg"));
        // 14 weeks 3 days and 20 days on
        assertEquals("当前孕周：第17周", ((TextView) trend[0].getView().findViewById(R.id.pregnant_trend_current_weeks)).getText().toString());
        assertEquals(2, ReflectionHelpers.<List<?>>getField(trend[0].getView().findViewById(R.id.pregnantWomanTrendTable), "dataList").size());
        clickLater(trend[0].getView().findViewById(R.id.pregnant_history_tv));

        MYPregnantHistoryActivity history = next(MYPregnantHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.MY_trend_rv);
        // one day's header and its two weighings
        await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3);
        // the list laid out on a phone-sized screen
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String shown = ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.MY_trend_time)).getText().toString();
        assertTrue(shown, shown.matches("\\d\\d:\\d\\d"));
        clickLater(history.findViewById(R.id.data_contrast_tv));
        for (int row = 1; row <= 2; row++) {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.itemUserHistoryFl).performClick();
        }
        clickLater(history.findViewById(R.id.myhistory_compare_btn));

        PregnantWomanCompareActivity compare = next(PregnantWomanCompareActivity.class);
        assertEquals("0天", ((TextView) compare.findViewById(R.id.pre_compare_days)).getText().toString());
        // the newer weighing was picked first: from it to the older one the weight went down
        TestTextView weight = compare.findViewById(R.id.pre_compare_weight_title);
        assertEquals("1.50 减重", weight.getResultStr() + " " + weight.getBottomText());

        // back in the history, out of compare mode, the newer weighing is deleted
        clickLater(history.findViewById(R.id.data_contrast_tv));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.itemUserHistoryDeleteTv).performClick();
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        JsonArray left = call("userMember/getUserPregnantWomanDataAll", "userId", id, "userType", "1").getAsJsonArray();
        assertEquals(1, left.size());
        assertEquals(53.0, JsonParser.parseString(left.get(0).getAsJsonObject().get("data").getAsString())
                .getAsJsonObject().get("weightNow").getAsDouble(), 0.01);
    }

    /** Clicks once the click guard of the previous click has opened again. */
    private static void clickLater(View view) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
    }
}
