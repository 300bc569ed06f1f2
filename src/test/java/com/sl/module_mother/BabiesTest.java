package com.sl.module_mother;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.sl.module_mother.view.AddBabyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** B5: a mother adds two babies; a birthday in the future is refused. */
public class BabiesTest extends MotherTestBase {

    @Test
    public void twoBabiesAreAdded() throws Exception {
        loginMother("13900000005", "小丽");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assumeTrue(tomorrow.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR));

        AddBabyActivity add = addBaby("乐乐", R.id.add_baby_male, tomorrow);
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

        birth.add(Calendar.MONTH, -5);
        AddBabyActivity second = addBaby("朵朵", R.id.add_baby_female, birth);
        second.findViewById(R.id.add_baby_submit).performClick();
        await(second::isFinishing);

        JsonArray babies = call("userMember/selectUserBaby", "userId", String.valueOf(userId), "userType", "1").getAsJsonArray();
        assertEquals(2, babies.size());
    }

    /** Fills in the form up to the birthday picked on the wheels. */
    private AddBabyActivity addBaby(String name, int genderView, Calendar birthday) {
        AddBabyActivity add = Robolectric.buildActivity(AddBabyActivity.class).setup().get();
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
