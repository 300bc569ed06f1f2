/*
 * Robolectric test of the Test tab's summary. Two measurements are saved through the API, one
 * three days ago and one now, and the tab must show the later one's weight, body-fat rate, BMI,
 * index labels and obesity level. The expected fat rate comes from the indices the server returned
 * with the saved record, so it follows whatever the server computes. The window qualifier and
 * native graphics let the level label lay out with real sizes, so its right edge can be checked
 * against its row.
 */
package com.dralerex.drasalor.android.module_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.lib_common.widget.TestTextView;
import com.dralerex.drasalor.android.lib_common.widget.WeightView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** T1: the Test tab shows the latest of two measurements with the indices computed for it. */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeSummaryTest extends JobTestBase {

    @Test
    public void latestSummary() throws Exception {
        login("13800000041", "小孙", 1, "1995-05-05", 160);
        measure(3, "58.6", "560");
        JsonObject latest = measure(0, "57.9", "760");
        // evaluaData.data holds the indices as a JSON string, so it is parsed a second time into
        // an object.
        JsonObject indices = com.google.gson.JsonParser.parseString(latest.get("evaluaData").getAsJsonObject()
                .get("data").getAsString()).getAsJsonObject();

        Fragment home = host("/test/baseFg");
        WeightView weight = home.getView().findViewById(R.id.test_fg_weigth_tv);
        await(() -> weight.getWeight() > 0);
        assertEquals(57.9f, weight.getWeight(), 0.01f);
        // the tab's main figure is drawn with a size
        assertTrue(weight.getHeight() > 0);
        TestTextView fatRate = home.getView().findViewById(R.id.test_fg_bodyFatRate_tv);
        // The fraction is scaled to a percentage with one decimal under Locale.US, so the
        // separator is a dot: 0.312 gives "31.2".
        assertEquals(String.format(Locale.US, "%.1f", indices.get("fatPercentage").getAsDouble() * 100), fatRate.getResultStr());
        TestTextView bmi = home.getView().findViewById(R.id.test_fg_bMI);
        // 57.9 kg at 1.60 m: 57.9 / 2.56 = 22.617, shown as 22.6.
        assertEquals("22.6", bmi.getResultStr());
        // each index says what it is; the obesity level, drawn in the window's width, stays in its row
        assertEquals("水分", ((TestTextView) home.getView().findViewById(R.id.test_fg_water)).getBottomText());
        assertEquals("肌肉量", ((TestTextView) home.getView().findViewById(R.id.test_fg_muscleWeight)).getBottomText());
        TestTextView level = home.getView().findViewById(R.id.test_fg_fatLevel);
        // Waits for both the level text and a finished layout, since the label's right edge is
        // final only after layout.
        await(() -> "轻度肥胖".equals(level.getResultStr()) && !level.isLayoutRequested());
        assertTrue(level.getRight() + " > " + ((View) level.getParent()).getWidth(), level.getRight() <= ((View) level.getParent()).getWidth());
    }

    private JsonObject measure(int daysAgo, String weight, String impedance) throws Exception {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L));
        return call("evalua/saveEvaluaDataForM2So", "userMemberId", String.valueOf(userId), "userType", "1",
                "weight", weight, "impedance", impedance, "createTime", time).getAsJsonObject();
    }
}
