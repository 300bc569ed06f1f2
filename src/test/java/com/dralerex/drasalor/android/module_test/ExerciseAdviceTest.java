/*
 * Robolectric test of the exercise advice screen. Opened before any measurement, it starts an
 * alert activity whose msg extra is the server's message. After a weight and an impedance are
 * saved through the API, a newly set up screen must show fat-loss aerobic advice.
 */
package com.dralerex.drasalor.android.module_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.module_test.view2.ExerciseAdviceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** T4: exercise advice follows the last measurement; before any, the server's message is shown. */
@Config(qualifiers = "w360dp-h1400dp")
public class ExerciseAdviceTest extends JobTestBase {

    @Test
    public void adviceForTheLastMeasurement() throws Exception {
        login("13800000101", "小陈", 1, "1984-04-24", 160);
        // nothing measured yet
        Robolectric.setupActivity(ExerciseAdviceActivity.class);
        Intent[] alert = new Intent[1];
        // The one-element array lets the lambda keep the started intent for the check below; the
        // wait ends at the first started activity.
        await(() -> (alert[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("暂无测量数据", alert[0].getStringExtra("msg"));

        // 72 kg at 160 cm with a high impedance: too much fat
        call("evalua/saveEvaluaDataForM2So", "userMemberId", String.valueOf(userId), "userType", "1",
                "weight", "72.0", "impedance", "620");
        // A new instance is set up so that the advice is loaded after the measurement exists.
        ExerciseAdviceActivity advice = Robolectric.setupActivity(ExerciseAdviceActivity.class);
        await(() -> texts(advice.getWindow().getDecorView()).contains("以减脂为主的有氧运动"));
        assertTrue(texts(advice.getWindow().getDecorView()).contains("快走、慢跑、骑行、游泳等有氧运动"));
    }
}
