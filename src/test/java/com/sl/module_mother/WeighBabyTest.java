/*
 * Checks that a baby weighed on a simulated mother-and-baby scale is shown and stored only when
 * the save prompt is left to run out. A five-month-old baby is created through the server before
 * BabyActivity opens and connects to the scale. The shown reading is read from the weight view's
 * tag.
 */
package com.sl.module_mother;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.clj.fastble.EvaluationResultBean;
import com.clj.fastble.sim.FeScaleDevice;
import com.clj.fastble.sim.SimulatedDevices;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.google.gson.JsonParser;
import com.sl.module_mother.view.BabyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/** B3: the baby put on the mother-and-baby scale is shown and, once the save prompt runs out, stored; 重新测量 drops it. */
public class WeighBabyTest extends MotherTestBase {

    @Test
    public void weighedBabyIsShownAndStored() throws Exception {
        loginMother("13900000003", "小雪");
        bluetoothReady();
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.MONTH, -5);
        // The baby's id from the response is used for every record count below.
        String babyId = call("userMember/saveUserBaby", "userId", String.valueOf(userId), "userType", "1", "nickName", "果果",
                "gender", "1", "birthday", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(birth.getTime()))
                .getAsJsonObject().get("babyId").getAsString();
        new SpUtils("identityMode").putInt("identityMode", 2);
        FeScaleDevice scale = SimulatedDevices.add(new FeScaleDevice("C0:00:00:00:12:03", 3, 12));

        BabyActivity home = Robolectric.buildActivity(BabyActivity.class).setup().get();
        await(scale::isConnected);
        scale.weighBaby(6.35f, FeScaleDevice.LOCKED);
        View shown = home.findViewById(R.id.weight_view);
        await(() -> shown.getTag() != null);
        assertEquals(6.35f, ((EvaluationResultBean) shown.getTag()).getWeight(), 0.01f);

        // 重新测量 drops that reading: the prompt's countdown would have saved it after five seconds
        dialogWith(R.id.switch_scale_cancel).findViewById(R.id.switch_scale_cancel).performClick();
        // Seventy steps of 100 ms cover seven seconds, past the five-second countdown; each step
        // also waits real time so work off the main thread can finish.
        for (int i = 0; i < 70; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertEquals(0, records(babyId));

        scale.weighBaby(6.4f, FeScaleDevice.LOCKED);
        // Above 6.38, so the earlier 6.35 reading still in the tag does not pass.
        await(() -> ((EvaluationResultBean) shown.getTag()).getWeight() > 6.38f);
        await(() -> records(babyId) == 1);
        // The record's data field is itself a JSON string, parsed again on the next line.
        String data = call("userMember/getUserBabyDataAll", "babyId", babyId).getAsJsonArray().get(0).getAsJsonObject().get("data").getAsString();
        assertEquals(6.4, JsonParser.parseString(data).getAsJsonObject().get("weight").getAsDouble(), 0.01);
    }

    private int records(String babyId) {
        try {
            return call("userMember/getUserBabyDataAll", "babyId", babyId).getAsJsonArray().size();
        } catch (Exception e) {
            // A failed call fails the test instead of being counted as no records.
            throw new AssertionError(e);
        }
    }
}
