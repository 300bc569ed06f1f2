/*
 * Seeds readings on the server for the account's own member, opens the history page from the scale
 * page and deletes one row through its confirm dialog. Each test then checks both the list and the
 * server. The first test relies on the page showing only the latest day with readings. The second
 * fills one day past the first page, so the deleted row comes from a load-more pull.
 */
package com.sl.module_weight;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sl.module_weight.bean.WeightDataBean;
import com.sl.module_weight.view.MemberHistoryDataActivity;

import org.junit.Test;

/** W3: the history opens on the last day with readings, and a reading of that day is deleted. */
public class HistoryTest extends WeightTestBase {

    @Test
    public void aReadingOfTheLastDayIsDeleted() throws Exception {
        bindScale();
        String me = member("小周");
        // This reading is two days old, so it falls outside the day the page opens on; the two
        // readings below are today, hence two rows.
        weighed(me, "63.0", 2);
        weighed(me, "62.5", 0);
        weighed(me, "62.1", 0);
        WeightMainActivity main = openScale();

        tap(main.findViewById(R.id.weight_measure_cl));
        MemberHistoryDataActivity history = next(MemberHistoryDataActivity.class);
        RecyclerView list = history.findViewById(R.id.skip_trend_rv);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        await(() -> rows.getData().size() == 2 && list.findViewHolderForAdapterPosition(0) != null);

        // The row's bean is kept before the delete so its id can still be compared after the
        // adapter's data has changed.
        WeightDataBean first = (WeightDataBean) rows.getData().get(0);
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.baby_history_delete_tv));
        tap(fragmentView(history, "mStandardCancelButtonDialog").findViewById(R.id.btn_tip_confirm));

        await(() -> rows.getData().size() == 1);
        // The server started with three readings, so two remain after the deletion.
        assertEquals(2, call("highT/historyEvalua", "duserMemberId", me).getAsJsonObject().getAsJsonArray("dataList").size());
        for (Object left : rows.getData()) {
            assertEquals(false, ((WeightDataBean) left).getHighEvaluaId() == first.getHighEvaluaId());
        }
    }

    @Test
    public void aReadingOfTheSecondPageIsDeleted() throws Exception {
        bindScale();
        String me = member("小周");
        for (int i = 0; i < 11; i++) {
            // The weights run 60.5 to 69.5, then 60.5 again for the eleventh, all saved today.
            weighed(me, "6" + i % 10 + ".5", 0);
        }
        WeightMainActivity main = openScale();

        tap(main.findViewById(R.id.weight_measure_cl));
        MemberHistoryDataActivity history = next(MemberHistoryDataActivity.class);
        RecyclerView list = history.findViewById(R.id.skip_trend_rv);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        await(() -> rows.getData().size() == 10);
        // the pull at the list's end brings the day's eleventh reading
        rows.getLoadMoreModule().loadMoreToLoading();
        await(() -> rows.getData().size() == 11);
        // The eleventh row sits off screen, and the holder lookup returns null until the row is
        // laid out.
        list.scrollToPosition(10);
        await(() -> list.findViewHolderForAdapterPosition(10) != null);

        tap(list.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.baby_history_delete_tv));
        tap(fragmentView(history, "mStandardCancelButtonDialog").findViewById(R.id.btn_tip_confirm));

        await(() -> rows.getData().size() == 10);
        // Eleven readings were saved and one was deleted, which leaves 10.
        assertEquals(10, call("highT/historyEvalua", "duserMemberId", me).getAsJsonObject()
                .getAsJsonObject("pageInfo").get("totalSize").getAsInt());
    }
}
