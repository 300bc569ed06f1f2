package com.dralerex.drasalor.android.module_test;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.module_test.view2.RecordWeightActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/** T6: the weight entered by hand on the home page is stored as the latest measurement. */
public class ManualWeightTest extends JobTestBase {

    @Test
    public void handEnteredWeightIsStored() throws Exception {
        login("13800000006", "小林", 0, "1990-05-01", 175);
        Fragment home = host("/test/baseFg");
        await(() -> home.getView().findViewById(R.id.test_fg_record_weight) != null);

        home.getView().findViewById(R.id.test_fg_record_weight).performClick();
        RecordWeightActivity record = (RecordWeightActivity) next(RecordWeightActivity.class);
        TextView value = record.findViewById(R.id.record_weight_value);
        // no measurement yet: the ruler starts at the standard weight for 175 cm
        await(() -> "67.4".equals(value.getText().toString()));
        record.findViewById(R.id.record_weight_confirm).performClick();
        await(() -> record.isFinishing());

        JsonObject last = call("evalua/getLastMore", "id", String.valueOf(userId), "userType", "1").getAsJsonObject();
        assertEquals(67.4, last.get("weight").getAsDouble(), 0.01);
    }
}
