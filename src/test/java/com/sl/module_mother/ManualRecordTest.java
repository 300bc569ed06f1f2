/*
 * Stores a four-month-old baby through the server and opens the baby home in mode 2. Once the
 * home's view model has its baby list, the test opens the hand-record fragment and confirms it
 * with the values it shows. The server must then hold one record for the baby. The home's
 * evaluation time must show the record's date and hour with the minutes and seconds zeroed.
 */
package com.sl.module_mother;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.google.gson.JsonArray;
import com.sl.module_mother.fragment.RecordBabyWeightFragment;
import com.sl.module_mother.view.BabyActivity;
import com.sl.module_mother.viewModel.MainViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** B4: the baby home records weight, height and head by hand, and the record is stored for the baby. */
public class ManualRecordTest extends MotherTestBase {

    @Test
    public void handRecordIsStoredForTheBaby() throws Exception {
        loginMother("13900000004", "小云");
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.MONTH, -4);
        long babyId = call("userMember/saveUserBaby", "userId", String.valueOf(userId), "userType", "1", "nickName", "豆豆",
                "gender", "1", "birthday", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(birth.getTime()))
                .getAsJsonObject().get("babyId").getAsLong();
        // The mode preference is written before the home is built. It is the value ModeChoiceTest
        // finds after the baby mode is chosen.
        new SpUtils("identityMode").putInt("identityMode", 2);
        BabyActivity home = Robolectric.buildActivity(BabyActivity.class).setup().get();
        MainViewModel model = new ViewModelProvider(home).get(MainViewModel.class);
        await(() -> model.getBabyListLiveData().getValue() != null);
        Fragment[] record = new Fragment[1];
        // The click is repeated on each poll until the fragment is found with a view, so a click
        // that opened nothing is tried again.
        await(() -> {
            home.findViewById(R.id.baby_manual_record_ll).performClick();
            record[0] = findFragment(home.getSupportFragmentManager(), RecordBabyWeightFragment.class.getName());
            return record[0] != null && record[0].getView() != null;
        });
        // the record's date and time ("yyyy-MM-dd HH:mm"), as the fragment sends it
        String when = (String) record[0].getView().findViewById(R.id.record_baby_time).getTag();
        record[0].getView().findViewById(R.id.record_baby_confirm).performClick();
        // Once isAdded is false the fragment has been removed, and the record has been sent.
        await(() -> !record[0].isAdded());

        JsonArray data = call("userMember/getUserBabyDataAll", "babyId", String.valueOf(babyId)).getAsJsonArray();
        assertEquals(1, data.size());
        // the home shows the hand record with its hour
        TextView time = home.findViewById(R.id.test_baby_evaluate_time_tv);
        // The first 13 characters keep the date and hour. A record made at 14:37 is therefore
        // expected to show 14:00:00.
        await(() -> time.getText().toString().equals(when.substring(0, 13) + ":00:00"));
    }
}
