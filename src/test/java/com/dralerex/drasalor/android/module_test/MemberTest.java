package com.dralerex.drasalor.android.module_test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.widget.WeightView;
import com.dralerex.drasalor.android.module_main.view.MainActivity;
import com.dralerex.drasalor.android.module_test.view2.AddMemberActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** T7: family members are added from the home page's member list, and one of them, measured before, is chosen and her tab opens. */
public class MemberTest extends JobTestBase {

    @Test
    public void addTwoMembersAndChooseOne() throws Exception {
        login("13800000007", "老王", 0, "1970-02-02", 172);
        Fragment home = host("/test/baseFg");
        await(() -> home.getView() != null);

        addMember(home, "", "2010-06-01", "140");
        // a member needs a name
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        fill(lastForm, "小王", "2010-06-01", "140");
        await(() -> lastForm.isFinishing());
        addMember(home, "王奶奶", "1945-11-20", "158");
        await(() -> lastForm.isFinishing());

        JsonArray members = call("userMember/getByUserId", "userId", String.valueOf(userId))
                .getAsJsonObject().getAsJsonArray("userMemberList");
        assertEquals(2, members.size());
        // the home page has stored the refreshed list
        await(() -> DaoDataBase.getInstance(app).userMemberDao().getAll().size() == 2);

        // the list on the home page now holds the owner and both members; the grandmother is chosen
        home.getView().findViewById(R.id.test_fg_headImg).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView rows = list.findViewById(R.id.test_fg_pp_rv);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        long grandmother = 0;
        for (int i = 0; i < members.size(); i++) {
            if ("王奶奶".equals(members.get(i).getAsJsonObject().get("nickName").getAsString())) {
                grandmother = members.get(i).getAsJsonObject().get("memberId").getAsLong();
            }
        }
        // she has been measured before: her tab opens on her measurement, and the app does not die on the way
        call("evalua/saveEvaluaDataForM2So", "userMemberId", String.valueOf(grandmother), "userType", "2",
                "weight", "52.3", "impedance", "560");
        List<Throwable> uncaught = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            int row = 0;
            while (!rowText(rows, row).contains("王奶奶")) {
                row++;
            }
            rows.findViewHolderForAdapterPosition(row).itemView.performClick();
            assertEquals(Long.valueOf(grandmother), UserSession.getInstance().getMemberId());
            Activity portal = next(MainActivity.class);
            await(() -> portal.findViewById(R.id.test_fg_weigth_tv) != null
                    && ((WeightView) portal.findViewById(R.id.test_fg_weigth_tv)).getWeight() == 52.3f);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertEquals(Collections.emptyList(), uncaught);
    }

    private AddMemberActivity lastForm;

    /** Opens the form from the home page's member list and sends it. */
    private void addMember(Fragment home, String name, String birthday, String height) throws InterruptedException {
        // the home page refreshes at most twice a second
        Thread.sleep(600);
        home.getView().findViewById(R.id.test_fg_headImg).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        list.findViewById(R.id.item_addmember_footer_ll).performClick();
        lastForm = (AddMemberActivity) next(AddMemberActivity.class);
        fill(lastForm, name, birthday, height);
    }

    private static void fill(AddMemberActivity form, String name, String birthday, String height) {
        ((EditText) form.findViewById(R.id.add_member_nickname_et)).setText(name);
        ((EditText) form.findViewById(R.id.add_member_birthday_et)).setText(birthday);
        ((EditText) form.findViewById(R.id.add_member_height_et)).setText(height);
        form.findViewById(R.id.add_member_confirm).performClick();
    }

    private static String rowText(RecyclerView rows, int position) {
        await(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return texts(rows.findViewHolderForAdapterPosition(position).itemView);
    }
}
