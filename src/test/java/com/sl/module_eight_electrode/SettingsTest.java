/*
 * Checks where a unit chosen in the settings is stored. It opens unit switching from the scale's
 * settings and taps the pound row. Once the pound box is checked and the kilogram box is not, it
 * checks two places: the unit in the server's last evaluation for the member, and the current
 * device unit in the eightElectrodeUsersInfoSP preferences.
 */
package com.sl.module_eight_electrode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;

import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.sl.module_eight_electrode.view.EightElectrodeSettingActivity;
import com.sl.module_eight_electrode.view.EightElectrodeSwitchingUnitActivity;

import org.junit.Test;

/** E8: the unit chosen in the scale's settings is stored for the scale. */
public class SettingsTest extends EightElectrodeTestBase {

    @Test
    public void theChosenUnitIsStored() throws Exception {
        bindScale();
        EightElectrodeSettingActivity settings = settings(openScale());
        tap(settings.findViewById(R.id.setting_unit_tv));
        EightElectrodeSwitchingUnitActivity units = next(EightElectrodeSwitchingUnitActivity.class);

        tap(units.findViewById(R.id.lb_layout));
        CheckBox lb = units.findViewById(R.id.lb_cb);
        await(lb::isChecked);
        assertFalse(((CheckBox) units.findViewById(R.id.kg_cb)).isChecked());
        // After pounds are chosen, the server's last evaluation for the member carries unit 1.
        assertEquals(1, call("EEEvalua/getLastEvalua", "mqttUserId", member("小周"), "deviceUuid", UUID).getAsJsonObject()
                .getAsJsonObject("lastData").get("unit").getAsInt());
        // the scale's page reloads and keeps the unit for the next visit
        SpUtils sp = new SpUtils(app, "eightElectrodeUsersInfoSP");
        // The default of "0" means a missing key fails the check. It is awaited because the value
        // is written only after the scale's page reloads.
        await(() -> "1".equals(sp.getString("eightElectrodeCurrentDeviceUnit", "0")));
    }
}
