/*
 * Walks a bound scale's member-management page through a removal and an unbind. A second member is
 * first saved through the server call. The test then waits until the list holds both rows and both
 * are laid out, deletes the added member through its confirm dialog, and checks the count on the
 * server. Last, it uses the account's own row to unbind the scale. Each step polls the views with
 * await, because the list loads and reloads on its own schedule.
 */
package com.sl.module_eight_electrode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sl.module_eight_electrode.view.EightElectrodeMemberManageActivity;

import org.junit.Test;

/** E6: the scale's members are listed in its settings, one is removed and the owner unbinds. */
public class MembersTest extends EightElectrodeTestBase {

    @Test
    public void aMemberIsRemovedFromTheScale() throws Exception {
        bindScale();
        call("highT/saveMember", "deviceUuid", UUID, "deviceType", "5", "nickName", "小明", "gender", "0",
                "birthday", "20050301", "height", "178");
        tap(settings(openScale()).findViewById(R.id.setting_member_tv));
        EightElectrodeMemberManageActivity page = next(EightElectrodeMemberManageActivity.class);
        RecyclerView list = page.findViewById(R.id.member_list_rv);
        // Waits for two adapter rows and a bound holder at position 1, because
        // findViewHolderForAdapterPosition returns null until a row is laid out, and the lookups
        // below would then fail.
        await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2
                && list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(texts(list).contains("小明"));

        // The order of the two rows is not assumed. If holder 1 shows the added member, row is 1
        // and the account's row is 1 - 1 = 0; otherwise row is 0 and the account's row is 1.
        int row = texts(list.findViewHolderForAdapterPosition(1).itemView).contains("小明") ? 1 : 0;
        // the account's own row offers to unbind the scale
        assertEquals("解绑", ((TextView) list.findViewHolderForAdapterPosition(1 - row).itemView.findViewById(R.id.masterUser_unBind_tv))
                .getText().toString());
        tap(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_member_delete_tv));
        tap(fragmentView(page, "mStandardCancelButtonDialog").findViewById(R.id.btn_tip_confirm));
        // A one-element array lets the lambda store the list it finds, since a lambda can only
        // capture effectively final locals; the list is looked up again on every poll.
        RecyclerView[] shown = new RecyclerView[1];
        await(() -> (shown[0] = page.findViewById(R.id.member_list_rv)).getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) shown[0].getAdapter()).getData().size() == 1
                && shown[0].findViewHolderForAdapterPosition(0) != null);
        // The server is queried as well as the screen, so the deletion is known to have reached
        // the stored members and not just the adapter.
        assertEquals(1, call("highT/getMemberByUserId", "deviceUuid", UUID).getAsJsonObject().getAsJsonArray("userInfo").size());
        assertFalse(texts(shown[0]).contains("小明"));

        // the account's own row unbinds the scale, keeping the row
        tap(shown[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.masterUser_unBind_tv));
        tap(fragmentView(page, "mStandardCancelButtonDialog").findViewById(R.id.btn_tip_confirm));
        // After unbinding, the row remains in the list and its text gains the unbound marker.
        await(() -> texts(page.findViewById(R.id.member_list_rv)).contains("[已解绑]"));
    }
}
