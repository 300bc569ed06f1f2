/*
 * Picks the jin unit on the unit screen, waits for the app's unit converter to switch, and reads
 * the same flag back from the server.
 */
package com.sl.module_mother;

import static org.junit.Assert.assertEquals;

import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.sl.module_mother.view.SwitchUnitMYActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** B12: the mode's Mine switches the unit; the server stores it and the app applies it. */
public class MineUnitTest extends MotherTestBase {

    @Test
    public void jinIsStoredAndApplied() throws Exception {
        loginMother("13900000012", "小美");
        SwitchUnitMYActivity screen = Robolectric.buildActivity(SwitchUnitMYActivity.class).setup().get();
        screen.findViewById(R.id.unit_jin).performClick();
        // Flag 2 is the value the jin button leads to. The server is asked only once the app holds
        // it.
        await(() -> UnitConverter.getInstance(app).getUnitFlag() == 2);
        assertEquals(2, call("evaluateUnit/getUnit", "userId", String.valueOf(userId)).getAsJsonObject().get("unit").getAsInt());
    }
}
