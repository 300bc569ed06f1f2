package com.sl.module_mother;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.google.gson.JsonArray;
import com.sl.module_mother.view.AddBabyActivity;
import com.sl.module_mother.view.BabyActivity;
import com.sl.module_mother.view.BabyManagementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** B5: a mother adds two babies, the second from the baby list, and switches back to the first; a birthday in the future is refused. */
public class BabiesTest extends MotherTestBase {

    @Test
    public void twoBabiesAreAdded() throws Exception {
        loginMother("13900000005", "小丽");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assumeTrue(tomorrow.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR));

        AddBabyActivity add = fill(Robolectric.buildActivity(AddBabyActivity.class).setup().get(), "乐乐", R.id.add_baby_male, tomorrow);
        assertEquals(getString(R.string.YouCantChooseTheTimeOftheFuture), ShadowToast.getTextOfLatestToast());
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.MONTH, -3);
        // the field takes a click again once the picker is gone
        await(() -> {
            add.findViewById(R.id.add_baby_birthday_fl).performClick();
            return add.findViewById(R.id.timepicker) != null;
        });
        pickDate(add, birth);
        add.findViewById(R.id.add_baby_submit).performClick();
        await(add::isFinishing);

        // the baby list's last row adds the second baby
        RecyclerView list = Robolectric.buildActivity(BabyManagementActivity.class).setup().get().findViewById(R.id.baby_management_rv);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        ((ViewGroup) list.findViewHolderForAdapterPosition(1).itemView).getChildAt(0).performClick();
        birth.add(Calendar.MONTH, -5);
        AddBabyActivity second = fill(next(AddBabyActivity.class), "朵朵", R.id.add_baby_female, birth);
        second.findViewById(R.id.add_baby_submit).performClick();
        await(second::isFinishing);

        JsonArray babies = call("userMember/selectUserBaby", "userId", String.valueOf(userId), "userType", "1").getAsJsonArray();
        assertEquals(2, babies.size());

        // the baby home's member list switches back to the first baby
        new SpUtils("identityMode").putInt("identityMode", 2);
        BabyActivity home = Robolectric.buildActivity(BabyActivity.class).setup().get();
        TextView name = home.findViewById(R.id.baby_nickname);
        await(() -> "朵朵".equals(name.getText().toString()));
        // the header answers once the home has bound the account's baby; the home loads the members a second
        // time (a baby was added), and an answer that lands after the switch shows the earlier choice again:
        // the first row is tapped in each list shown until the switch stays
        Fragment[] tapped = new Fragment[1];
        await(() -> {
            if ("乐乐".equals(name.getText().toString())) {
                return true;
            }
            Fragment members = findFragment(home.getSupportFragmentManager(), "BabyTestMemberFragment");
            if (members == null) {
                home.findViewById(R.id.test_header_container).performClick();
            } else if (members != tapped[0] && members.getView() != null) {
                RecyclerView.ViewHolder row = ((RecyclerView) members.requireView().findViewById(R.id.baby_member_rv))
                        .findViewHolderForAdapterPosition(0);
                if (row != null) {
                    row.itemView.performClick();
                    tapped[0] = members;
                }
            }
            return false;
        });
        babies = call("userMember/selectUserBaby", "userId", String.valueOf(userId), "userType", "1").getAsJsonArray();
        assertEquals(1, babies.get(0).getAsJsonObject().get("choose").getAsInt());
    }

    /** Fills in the form up to the birthday picked on the wheels. */
    private AddBabyActivity fill(AddBabyActivity add, String name, int genderView, Calendar birthday) {
        ((EditText) add.findViewById(R.id.mother_account_nickname)).setText(name);
        add.findViewById(genderView).performClick();
        clickInDialog(add, "sexDialog", R.id.standard_confirm_tv);
        add.findViewById(R.id.add_baby_birthday_fl).performClick();
        clickInDialog(add, "WarnDialogFragment", R.id.standard_confirm_tv);
        pickDate(add, birthday);
        return add;
    }

    private String getString(int id) {
        return app.getString(id);
    }
}
