/*
 * Covers a member's history page for the bound scale: the empty-day message, two readings listed
 * and one deleted, paging past ten readings, and the previous-month arrow. Each test binds the
 * scale, opens its page and waits for the nickname before going on. Readings are uploaded straight
 * to the server, so history() is called after the uploads for the new page to load them.
 */
package com.sl.module_eight_electrode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.sl.module_eight_electrode.view.EightElectrodeMainActivity;
import com.sl.module_eight_electrode.view.EightElectrodeMemberHistoryDataActivity;

import org.junit.Test;

import java.util.Calendar;

/** E3: a member's readings by calendar day, and deleting one. */
public class HistoryTest extends EightElectrodeTestBase {

    @Test
    public void readingsOfTheDayAreListedAndOneIsDeleted() throws Exception {
        bindScale();
        EightElectrodeMainActivity main = openScale();
        await(() -> texts(main.getWindow().getDecorView()).contains("小周"));

        // no reading yet: the page says so
        EightElectrodeMemberHistoryDataActivity empty = history(main);
        // This page was opened before any upload. The readings uploaded next appear only on the
        // page that history() opens afterwards.
        await(() -> texts(empty.getWindow().getDecorView()).contains("今天还没有称重记录"));

        uploaded(member("小周"), frame(1, 61.2, 500, 300, 310, 20, 250, 255));
        uploaded(member("小周"), frame(1, 60.4, 505, 301, 311, 21, 251, 256));
        EightElectrodeMemberHistoryDataActivity page = history(main);
        RecyclerView list = page.findViewById(R.id.skip_trend_rv);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        await(() -> rows.getData().size() == 2);
        assertTrue(texts(list).contains("61.2") && texts(list).contains("60.4"));

        // Deleting row 0 first asks for confirmation. The row goes only after the dialog's confirm
        // button is pressed, and the server then keeps one of the two readings.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.baby_history_delete_tv).performClick();
        await(() -> page.getSupportFragmentManager().findFragmentByTag("mStandardCancelButtonDialog") != null);
        page.getSupportFragmentManager().findFragmentByTag("mStandardCancelButtonDialog").requireView()
                .findViewById(R.id.btn_tip_confirm).performClick();
        await(() -> rows.getData().size() == 1);
        assertEquals(1, call("EEEvalua/getHistoryPage", "mqttUserId", member("小周"), "startTime", "2000-01-01",
                "endTime", "2100-01-01").getAsJsonObject().getAsJsonArray("dataList").size());
    }

    /** Readings past the first page of ten are added below it when more are asked for. */
    @Test
    public void aSecondPageOfReadingsIsAddedBelowTheFirst() throws Exception {
        bindScale();
        EightElectrodeMainActivity main = openScale();
        await(() -> texts(main.getWindow().getDecorView()).contains("小周"));
        String member = member("小周");
        for (int i = 0; i < 12; i++) {
            // i / 10.0 spreads the twelve uploads over weights from 60.0 (i = 0) to 61.1 (i = 11).
            uploaded(member, frame(1, 60 + i / 10.0, 500, 300, 310, 20, 250, 255));
        }

        EightElectrodeMemberHistoryDataActivity page = history(main);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.skip_trend_rv)).getAdapter();
        await(() -> rows.getData().size() == 10);
        // Triggers the adapter's load-more directly. The first load holds 10 rows, and the second
        // request adds the remaining 2 to make 12.
        rows.getLoadMoreModule().loadMoreToLoading();
        await(() -> rows.getData().size() == 12);
    }

    /** The arrow before the month label turns the calendar back a month. */
    @Test
    public void theBeforeArrowShowsThePreviousMonth() throws Exception {
        bindScale();
        EightElectrodeMainActivity main = openScale();
        await(() -> texts(main.getWindow().getDecorView()).contains("小周"));
        EightElectrodeMemberHistoryDataActivity page = history(main);
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        // Calendar.MONTH counts from 0, hence the + 1, and the expected label has no zero padding.
        // In January, add(-1) also rolls back the year, giving the previous year with month 12.
        String before = month.get(Calendar.YEAR) + "/" + (month.get(Calendar.MONTH) + 1);

        tap(page.findViewById(R.id.trend_calendar_date_before_iv));
        TextView label = page.findViewById(R.id.trend_calendar_date);
        await(() -> before.contentEquals(label.getText()));
    }

    /**
     * Goes through tap(), which waits out the app's debounce, so one test can call this twice and
     * get a new page each time.
     */
    private EightElectrodeMemberHistoryDataActivity history(EightElectrodeMainActivity main) throws InterruptedException {
        tap(main.findViewById(R.id.title_history_iv));
        return (EightElectrodeMemberHistoryDataActivity) next(EightElectrodeMemberHistoryDataActivity.class);
    }
}
