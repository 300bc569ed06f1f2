package com.dralerex.drasalor.android.module_test;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.lib_common.widget.GraduatedScale;
import com.dralerex.drasalor.android.module_test.view2.RecordWeightActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/** T6: weights entered by hand on the home page are stored as the latest measurement. */
public class ManualWeightTest extends JobTestBase {

    @Test
    public void handEnteredWeightsAreStored() throws Exception {
        login("13800000006", "小林", 0, "1990-05-01", 175);
        RecordWeightActivity record = openRecordWeight();
        TextView value = record.findViewById(R.id.record_weight_value);
        // no measurement yet: the ruler starts at the standard weight for 175 cm
        await(() -> "67.4".equals(value.getText().toString()));
        record.findViewById(R.id.record_weight_confirm).performClick();
        await(() -> record.isFinishing());
        assertEquals(67.4, last().get("weight").getAsDouble(), 0.01);

        // the next day: the ruler starts at the last weight and is dragged 1.4 kg lighter
        RecordWeightActivity again = openRecordWeight();
        TextView shown = again.findViewById(R.id.record_weight_value);
        await(() -> "67.4".equals(shown.getText().toString()));
        GraduatedScale ruler = again.findViewById(R.id.record_weight_gs);
        drag(ruler, 28 * ruler.getmInterval());
        assertEquals("66", shown.getText().toString());
        // a double tap on confirm stores it once
        again.findViewById(R.id.record_weight_confirm).performClick();
        again.findViewById(R.id.record_weight_confirm).performClick();
        await(() -> again.isFinishing());
        assertEquals(66.0, last().get("weight").getAsDouble(), 0.01);
        assertEquals(2, call("evalua/getSingleEvaluaByUmId", "userMemberId", String.valueOf(userId), "userType", "1")
                .getAsJsonObject().getAsJsonArray("dataList").size());
    }

    private RecordWeightActivity openRecordWeight() {
        Fragment home = host("/test/baseFg");
        await(() -> home.getView().findViewById(R.id.test_fg_record_weight) != null);
        // the home page has loaded the last measurement (if any) before the button is used
        shadowIdle(1500);
        home.getView().findViewById(R.id.test_fg_record_weight).performClick();
        return next(RecordWeightActivity.class);
    }

    private JsonObject last() throws Exception {
        return call("evalua/getLastMore", "id", String.valueOf(userId), "userType", "1").getAsJsonObject();
    }

    private static void shadowIdle(long millis) {
        long until = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() >= until);
    }

    /** A slow drag by dx pixels, as a finger moves the ruler. */
    private static void drag(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        int steps = 20;
        for (int i = 1; i <= steps; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200L, MotionEvent.ACTION_MOVE, x + dx * i / steps, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 200L + 500, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 200L + 600, MotionEvent.ACTION_UP, x + dx, y, 0));
    }
}
