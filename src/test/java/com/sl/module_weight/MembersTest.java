package com.sl.module_weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sl.module_weight.view.MemberManageActivity;
import com.sl.module_weight.view.SettingActivity;

import org.junit.Test;

/** W6: the scale's members are listed from its settings, and one is deleted with its readings. */
public class MembersTest extends WeightTestBase {

    @Test
    public void aMemberIsDeleted() throws Exception {
        bindScale();
        call("highT/saveMember", "deviceUuid", UUID, "deviceType", "4", "nickName", "小明", "gender", "0",
                "birthday", "20050301", "height", "178", "masterUser", "1");
        WeightMainActivity main = openScale();
        tap(main.findViewById(R.id.weight_my_setting_tv));
        SettingActivity settings = next(SettingActivity.class);
        tap(settings.findViewById(R.id.setting_member_tv));
        MemberManageActivity page = next(MemberManageActivity.class);

        RecyclerView[] list = new RecyclerView[1];
        await(() -> (list[0] = page.findViewById(R.id.member_list_rv)).getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() == 2
                && list[0].findViewHolderForAdapterPosition(1) != null);
        int row = texts(list[0].findViewHolderForAdapterPosition(1).itemView).contains("小明") ? 1 : 0;
        tap(list[0].findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_member_delete_tv));
        await(() -> page.getSupportFragmentManager().findFragmentByTag("mStandardCancelButtonDialog") != null);
        tap(page.getSupportFragmentManager().findFragmentByTag("mStandardCancelButtonDialog").requireView()
                .findViewById(R.id.btn_tip_confirm));

        await(() -> (list[0] = page.findViewById(R.id.member_list_rv)).getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() == 1);
        assertFalse(texts(list[0]).contains("小明"));
        assertEquals(1, call("highT/getMemberByUserId", "deviceUuid", UUID).getAsJsonObject().getAsJsonArray("userInfo").size());
    }
}
