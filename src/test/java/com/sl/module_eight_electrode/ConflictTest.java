/*
 * Checks that a reading uploaded under an id that is not one of the account's members shows up on
 * the suspicious-data page. Once claimed, the reading leaves that page and is stored in the
 * logged-in member's history on the server.
 */
package com.sl.module_eight_electrode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sl.module_eight_electrode.view.EightElectrodeDataConflictActivity;
import com.sl.module_eight_electrode.view.EightElectrodeMainActivity;
import com.sl.module_eight_electrode.view.EightElectrodeMemberHistoryDataActivity;

import org.junit.Test;

/** E5: a reading the scale could not give to a member is claimed from the history page's suspicious data. */
public class ConflictTest extends EightElectrodeTestBase {

    @Test
    public void anUnclaimedReadingIsClaimedIntoTheHistory() throws Exception {
        bindScale();
        // Both the frame and the upload use id 99 instead of an id from member(). This is the one
        // row the page is expected to list.
        uploaded("99", frame(99, 58.8, 510, 300, 310, 20, 250, 255));
        EightElectrodeMainActivity main = openScale();
        await(() -> texts(main.getWindow().getDecorView()).contains("小周"));
        main.findViewById(R.id.title_history_iv).performClick();
        EightElectrodeMemberHistoryDataActivity history = next(EightElectrodeMemberHistoryDataActivity.class);

        history.findViewById(R.id.title_container).findViewById(R.id.iv_image).performClick();
        EightElectrodeDataConflictActivity page = next(EightElectrodeDataConflictActivity.class);
        RecyclerView list = page.findViewById(R.id.data_conflict_rv);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // A row in the adapter's data is not yet a bound view. Waiting for the view holder keeps
        // the claim click below from landing on null.
        await(() -> rows.getData().size() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(texts(list).contains("58.8"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.claim_conflict_tv).performClick();
        await(() -> page.getSupportFragmentManager().findFragmentByTag("mStandardCancelButtonDialog") != null);
        page.getSupportFragmentManager().findFragmentByTag("mStandardCancelButtonDialog").requireView()
                .findViewById(R.id.btn_tip_confirm).performClick();
        await(() -> rows.getData().isEmpty());
        // After the claim, the server's history for the logged-in member, queried over a wide date
        // window, holds exactly this one reading.
        assertEquals(1, call("EEEvalua/getHistoryPage", "mqttUserId", member("小周"), "startTime", "2000-01-01",
                "endTime", "2100-01-01").getAsJsonObject().getAsJsonArray("dataList").size());
    }
}
