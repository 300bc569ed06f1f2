package com.sl.module_weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sl.module_weight.view.DataConflictActivity;

import org.junit.Test;

/**
 * W5: of the readings the scale kept offline, one it put on a member goes to that member and one
 * it put on nobody waits to be claimed; the scale page points to it and it is claimed.
 */
public class ConflictTest extends WeightTestBase {

    @Test
    public void anOfflineReadingIsClaimed() throws Exception {
        bindScale();
        long hourAgo = System.currentTimeMillis() / 1000 - 3600;
        scaleInRange(62.5f).savedRecord(0, 80.4f, hourAgo).savedRecord(Integer.parseInt(member("小周")), 61.8f, hourAgo);
        WeightMainActivity main = openScale();

        tap(fragmentView(main, "mStandardCancelButtonDialog").findViewById(R.id.btn_tip_confirm));
        DataConflictActivity conflicts = next(DataConflictActivity.class);
        RecyclerView list = conflicts.findViewById(R.id.data_conflict_rv);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        await(() -> rows.getData().size() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(call("highT/historyEvalua", "duserMemberId", member("小周")).toString().contains("\"historyWeight\":\"61.8\""));

        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.claim_conflict_tv));
        tap(fragmentView(conflicts, "mStandardCancelButtonDialog").findViewById(R.id.btn_tip_confirm));

        await(() -> rows.getData().isEmpty());
        assertEquals(0, call("highT/getNotSurePage", "deviceUuid", UUID).getAsJsonObject().getAsJsonArray("notsure").size());
        assertTrue(call("highT/historyEvalua", "duserMemberId", member("小周")).toString().contains("\"historyWeight\":\"80.4\""));
    }
}
