package com.sl.module_mother;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bigkoo.pickerview.lib.WheelView;
import com.dralerex.drasalor.android.lib_common.widget.TestTextView1;
import com.google.gson.JsonObject;
import com.sl.module_mother.view.pregnant.PregnantWomanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** B10: the pregnancy home asks for the weight before pregnancy and the week; week 0 is refused; a weighing is judged against the week's range. */
public class PregnancyTest extends MotherTestBase {

    @Test
    public void prePregnancyRecordIsStored() throws Exception {
        loginMother("13900000010", "小琴");
        PregnantWomanActivity home = Robolectric.buildActivity(PregnantWomanActivity.class).setup().get();
        Fragment[] weeks = new Fragment[1];
        await(() -> (weeks[0] = findFragment(home.getSupportFragmentManager(), "PregnanrWeeksFragment")) != null
                && weeks[0].getView() != null);
        weeks[0].getView().findViewById(R.id.standard_confirm_tv).performClick();
        assertEquals("请选择合理的孕周数", ShadowToast.getTextOfLatestToast());

        ((WheelView) weeks[0].getView().findViewById(R.id.week_wheel_view)).setCurrentItem(20);
        // the button takes a click again once its debounce time is over
        await(() -> {
            if (weeks[0].getView() != null) {
                weeks[0].getView().findViewById(R.id.standard_confirm_tv).performClick();
            }
            return !weeks[0].isAdded();
        });
        JsonObject record = call("userMember/getUserPregnantWoman", "userId", String.valueOf(userId), "userType", "1").getAsJsonObject();
        assertEquals(50.0, record.get("weight").getAsDouble(), 0.01);
        assertEquals(162, record.get("height").getAsInt());

        // weighed 53 kg, then 54 kg that day: at week 20 the app's rule allows 4.5 to 6.0 kg over the 50 kg before
        call("evalua/saveEvaluaDataForPregnantWoman", "userId", String.valueOf(userId), "userType", "1", "weight", "53");
        call("evalua/saveEvaluaDataForPregnantWoman", "userId", String.valueOf(userId), "userType", "1", "weight", "54");
        PregnantWomanActivity again = Robolectric.buildActivity(PregnantWomanActivity.class).setup().get();
        TextView range = again.findViewById(R.id.weight_reference_range_tv);
        await(() -> range.getText().toString().equals("参考范围：54.5kg - 56.0kg"));
        assertEquals("偏低:0.5kg", ((TextView) again.findViewById(R.id.weight_reference_diff_tv)).getText().toString());
        // the dial shows the weight measured
        View dial = again.findViewById(R.id.pregnant_weight_view);
        await(() -> drawn(dial).contains("[54.00]"));
        // the weighing before it, named
        TestTextView1 previous = again.findViewById(R.id.pregnant_test_last_weight_tv);
        assertEquals("53.00", previous.getResultStr());
        assertEquals("上次体重", previous.getBottomText());
    }
}
