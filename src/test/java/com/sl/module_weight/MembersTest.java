/*
 * Walks the member pages reached through the scale's settings and checks each change against the
 * server's member list for the scale. Members come from the login that bindScale does and from
 * direct saveMember calls. Tests therefore wait for the list to hold both members, then pick a row
 * by its text, since row order is not assumed. Child screens pass their results back through
 * returnResult, and pickers are set by moving their wheels and submitting.
 */
package com.sl.module_weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.lib.WheelView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sl.module_bleskip.view.ModifyNicknameActivity;
import com.sl.module_weight.view.MemberInfoActivity;
import com.sl.module_weight.view.MemberManageActivity;
import com.sl.module_weight.view.SettingActivity;

import org.junit.Test;

/** W6: the scale's members are listed from its settings, added, edited and deleted with their readings; the owner unbinds. */
public class MembersTest extends WeightTestBase {

    @Test
    public void aMemberIsAdded() throws Exception {
        bindScale();
        MemberManageActivity page = members();
        tap(page.findViewById(R.id.add_member_tv));
        MemberInfoActivity info = next(MemberInfoActivity.class);

        tap(info.findViewById(R.id.info_nickname_ll));
        ModifyNicknameActivity nickname = next(ModifyNicknameActivity.class);
        ((EditText) nickname.findViewById(R.id.modify_nickname_et)).setText("小红");
        tap(nickname.findViewById(R.id.mToolBarRightBtn));
        // The nickname screen's result is handed back by hand, and the info page shows the
        // nickname only once it gets that result.
        returnResult(info, nickname);
        // the height wheel opens at 160 cm
        tap(info.findViewById(R.id.info_height_ll));
        // Submitting without moving the wheel keeps 160 cm.
        tap(info.findViewById(R.id.btnSubmit));
        tap(info.findViewById(R.id.info_sex_ll));
        View sex = fragmentView(info, "SexSelectorFragment");
        tap(sex.findViewById(R.id.iv_female));
        tap(info.findViewById(R.id.info_birthday_ll));
        ((WheelView) info.findViewById(R.id.year)).setCurrentItem(1995 - 1900);
        tap(info.findViewById(R.id.btnSubmit));
        assertEquals("小红 160cm 女", text(info, R.id.info_nickname_tv) + " " + text(info, R.id.info_hight_tv)
                + " " + text(info, R.id.info_sex_tv));
        assertTrue(text(info, R.id.info_birthday_tv).startsWith("1995年"));

        tap(info.findViewById(R.id.confirm_button));
        await(info::isFinishing);
        // The member page learns of the new member through the info page's result.
        returnResult(page, info);
        await(() -> texts(page.findViewById(R.id.member_list_rv)).contains("[小红]"));
        JsonObject added = stored("小红");
        // A woman is stored as 1, while the account's man was logged in as 0.
        assertEquals(1, added.get("gender").getAsInt());
        assertEquals(160, added.get("height").getAsInt());
        assertTrue(added.get("birthday").getAsString().startsWith("1995"));
    }

    @Test
    public void aMemberIsEdited() throws Exception {
        bindScale();
        // as the member page adds one
        call("highT/saveMember", "deviceUuid", UUID, "deviceType", "4", "nickName", "小明", "gender", "0",
                "birthday", "20050301", "height", "178");
        MemberManageActivity page = members();
        RecyclerView list = page.findViewById(R.id.member_list_rv);
        // The account's own member plus the one saved above make two rows, and the second holder
        // must be laid out before its text is read.
        await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2
                && list.findViewHolderForAdapterPosition(1) != null);
        // Row order is not assumed, so the new member's row is found by name.
        int row = texts(list.findViewHolderForAdapterPosition(1).itemView).contains("小明") ? 1 : 0;
        tap(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_member_layout));
        MemberInfoActivity info = next(MemberInfoActivity.class);
        // Waits for the stored height to load into the page before it is changed.
        await(() -> "178cm".equals(text(info, R.id.info_hight_tv)));
        assertEquals("2005-03-01", text(info, R.id.info_birthday_tv));

        tap(info.findViewById(R.id.info_height_ll));
        ((WheelView) info.findViewById(R.id.options1)).setCurrentItem(180 - 50);
        tap(info.findViewById(R.id.btnSubmit));
        tap(info.findViewById(R.id.confirm_button));
        await(info::isFinishing);

        JsonObject edited = stored("小明");
        assertEquals(180, edited.get("height").getAsInt());
        assertEquals(0, edited.get("gender").getAsInt());
        // Only the height changed; gender and birthday come back as they were saved.
        assertEquals("20050301", edited.get("birthday").getAsString());
    }

    /** Settings, then the member page, from the scale page. */
    private MemberManageActivity members() throws Exception {
        WeightMainActivity main = openScale();
        tap(main.findViewById(R.id.weight_my_setting_tv));
        SettingActivity settings = next(SettingActivity.class);
        tap(settings.findViewById(R.id.setting_member_tv));
        return next(MemberManageActivity.class);
    }

    /** The scale member of that nickname as the server keeps it. */
    private JsonObject stored(String nickName) throws Exception {
        // Throws an AssertionError with the nickname when no member matches.
        for (JsonElement e : call("highT/getMemberByUserId", "deviceUuid", UUID).getAsJsonObject().getAsJsonArray("userInfo")) {
            if (nickName.equals(e.getAsJsonObject().get("nickName").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(nickName);
    }

    @Test
    public void aMemberIsDeleted() throws Exception {
        bindScale();
        call("highT/saveMember", "deviceUuid", UUID, "deviceType", "4", "nickName", "小明", "gender", "0",
                "birthday", "20050301", "height", "178", "masterUser", "1");
        MemberManageActivity page = members();

        // A one-element holder lets the waiting lambda store the list it finds, because locals
        // captured by a lambda must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        // The list is looked up again on every poll rather than kept from an earlier lookup.
        await(() -> (list[0] = page.findViewById(R.id.member_list_rv)).getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() == 2
                && list[0].findViewHolderForAdapterPosition(1) != null);
        int row = texts(list[0].findViewHolderForAdapterPosition(1).itemView).contains("小明") ? 1 : 0;
        tap(list[0].findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_member_delete_tv));
        tap(fragmentView(page, "mStandardCancelButtonDialog").findViewById(R.id.btn_tip_confirm));

        await(() -> (list[0] = page.findViewById(R.id.member_list_rv)).getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() == 1
                && list[0].findViewHolderForAdapterPosition(0) != null);
        assertFalse(texts(list[0]).contains("小明"));
        // Only the account's own member is left on the server.
        assertEquals(1, call("highT/getMemberByUserId", "deviceUuid", UUID).getAsJsonObject().getAsJsonArray("userInfo").size());

        // the account's own row unbinds the scale instead
        tap(list[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.masterUser_unBind_tv));
        tap(fragmentView(page, "mStandardCancelButtonDialog").findViewById(R.id.btn_tip_confirm));
        // Waits until the list shows the unbound mark.
        await(() -> texts(page.findViewById(R.id.member_list_rv)).contains("[已解绑]"));
    }
}
