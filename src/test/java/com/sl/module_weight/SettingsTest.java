package com.sl.module_weight;

import static org.junit.Assert.assertEquals;

import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.google.gson.JsonElement;
import com.sl.module_weight.view.SettingActivity;

import org.junit.Test;

/** W7: the scale's unit is switched to jin in its settings; the account keeps it and the scale page shows it. */
public class SettingsTest extends WeightTestBase {

    @Test
    public void theUnitIsSwitchedToJin() throws Exception {
        bindScale();
        weighed(member("小周"), "62.5", 0);
        WeightMainActivity main = openScale();
        await(() -> "62.5".equals(text(main, R.id.measure_value_tv)));
        tap(main.findViewById(R.id.weight_my_setting_tv));
        SettingActivity settings = next(SettingActivity.class);

        tap(settings.findViewById(R.id.unit_toggle_iv));
        await(() -> settings.findViewById(R.id.unit_toggle_iv).isSelected());
        assertEquals(2, UnitConverter.getInstance(app).getUnit());
        for (JsonElement e : call("user/getUnionMessage").getAsJsonObject().getAsJsonArray("infoList")) {
            if (e.getAsJsonObject().get("deviceType").getAsInt() == 4) {
                assertEquals(2, e.getAsJsonObject().get("evaluaUnit").getAsInt());
            }
        }
        await(() -> "斤".equals(text(main, R.id.measure_value_unit_tv)) && "125.0".equals(text(main, R.id.measure_value_tv)));
    }
}
