package com.sl.module_weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sl.module_weight.view.BalanceHistoryDataActivity;
import com.sl.module_weight.view.MeasureBalanceActivity;

import org.junit.Test;

/** W2: a one-leg balance test on the scale is graded, shown on the scale page and kept in the history. */
public class BalanceTest extends WeightTestBase {

    @Test
    public void aBalanceTestIsGradedAndListed() throws Exception {
        bindScale();
        scaleInRange(62.5f);
        WeightMainActivity main = openScale();
        await(() -> "62.5".equals(text(main, R.id.measure_value_tv)) && main.findViewById(R.id.weight_balance_vs) != null);

        tap(main.findViewById(R.id.weight_balance_vs));
        MeasureBalanceActivity balance = next(MeasureBalanceActivity.class);
        scale.balanceTest(12);
        // a man of 46 standing 12 s: good
        await(() -> balance.findViewById(R.id.balance_value_tv) != null && graded(balance, R.id.balance_status_fine_tv));
        assertEquals("12", text(balance, R.id.balance_value_tv));
        assertEquals("[12][s][很好]", texts(balance.findViewById(R.id.balance_result_cl)));
        // the page's title: its history icon opens the balance history, its back picture closes the finished test
        tap(balance.findViewById(R.id.title_history_iv));
        next(BalanceHistoryDataActivity.class);
        tap(balance.findViewById(R.id.title_back_iv));
        assertTrue(balance.isFinishing());

        await(() -> main.findViewById(R.id.weight_balance_cl).getVisibility() == View.VISIBLE
                && graded(main, R.id.balance_status_fine_tv));
        assertEquals(12.0, Double.parseDouble(text(main, R.id.balance_value_tv)), 0.01);
        assertEquals("很好", text(main, R.id.balance_status_fine_tv));

        tap(main.findViewById(R.id.balance_time_iv));
        BalanceHistoryDataActivity history = next(BalanceHistoryDataActivity.class);
        RecyclerView list = history.findViewById(R.id.data_balance_history_rv);
        await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // no weak test in the last 30 days
        assertEquals("近30日平衡力不错哦！", text(history, R.id.yes_no_tv));
        assertEquals(3, call("highT/balancePageSelect", "duserMemberId", member("小周")).getAsJsonObject()
                .getAsJsonArray("dataList").get(0).getAsJsonObject().get("balanceLevel").getAsInt());
    }

    /** Only the label of that grade shows. */
    private static boolean graded(android.app.Activity page, int label) {
        int shown = 0;
        for (int id : new int[]{R.id.balance_status_range_tv, R.id.balance_status_standard_tv, R.id.balance_status_fine_tv}) {
            shown += page.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown == 1 && page.findViewById(label).getVisibility() == View.VISIBLE;
    }
}
