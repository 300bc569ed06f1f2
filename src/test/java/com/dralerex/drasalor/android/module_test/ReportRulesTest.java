/*
 * Checks the formatting and mapping helpers without starting any screen: how a stored value is
 * shown, which pointer level a state maps to, and how a weight converts between units.
 */
package com.dralerex.drasalor.android.module_test;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.UnitConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the report pages rest on: how an index is shown, where its pointer stands, the weight unit. */
@RunWith(RobolectricTestRunner.class)
public class ReportRulesTest {

    /**
     * The Robolectric application serves as the context each helper is given.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fatPercentageIsStoredAsAFractionAndShownInPercent() {
        // Fat percentage arrives as the fraction 0.235 and is multiplied by 100, giving 23.5 plus
        // the unit; weight is passed through with its unit appended.
        assertEquals("23.5%", BodyMetricsUtils.formatItemValue(context, BodyMetricsUtils.KEY_FAT_PERCENTAGE, "0.235", "%"));
        assertEquals("76.4kg", BodyMetricsUtils.formatItemValue(context, BodyMetricsUtils.KEY_WEIGHT, "76.4", "kg"));
    }

    @Test
    public void pointerLevelsFollowTheIndex() {
        // visceral fat: normal, high, very high
        assertEquals(0, BodyMetricsUtils.getStateLevel(BodyMetricsUtils.KEY_VISCERAL_FAT_PERCENTAGE, BodyMetricsUtils.STATE_2));
        // One STATE constant can map to different levels depending on the index: STATE_2 is level
        // 0 here and also for fat percentage, while STATE_0 is level 1 for both bone mass and fat.
        assertEquals(1, BodyMetricsUtils.getStateLevel(BodyMetricsUtils.KEY_VISCERAL_FAT_PERCENTAGE, BodyMetricsUtils.STATE_3));
        assertEquals(2, BodyMetricsUtils.getStateLevel(BodyMetricsUtils.KEY_VISCERAL_FAT_PERCENTAGE, BodyMetricsUtils.STATE_4));
        // bone mass has two levels only
        assertEquals(0, BodyMetricsUtils.getStateLevel(BodyMetricsUtils.KEY_BONE_WEIGHT, BodyMetricsUtils.STATE_1));
        assertEquals(1, BodyMetricsUtils.getStateLevel(BodyMetricsUtils.KEY_BONE_WEIGHT, BodyMetricsUtils.STATE_0));
        // the others: low, normal, high
        assertEquals(1, BodyMetricsUtils.getStateLevel(BodyMetricsUtils.KEY_FAT_PERCENTAGE, BodyMetricsUtils.STATE_0));
        assertEquals(2, BodyMetricsUtils.getStateLevel(BodyMetricsUtils.KEY_FAT_PERCENTAGE, BodyMetricsUtils.STATE_1));
        assertEquals(0, BodyMetricsUtils.getStateLevel(BodyMetricsUtils.KEY_FAT_PERCENTAGE, BodyMetricsUtils.STATE_2));
        // A fat-level label is found by its position in a list, and an unknown label gives -1.
        assertEquals(3, BodyMetricsUtils.indexOfFatLevelLabel("肥胖一级"));
        assertEquals(-1, BodyMetricsUtils.indexOfFatLevelLabel("未知"));
    }

    @Test
    public void aWeightInJinIsStoredInKilograms() {
        UnitConverter units = UnitConverter.getInstance(context);
        // Unit flag 2 shows weights in jin, twice the kilogram value: 76.4 kg shows as 152.8, and
        // 152.8 uploads back as 76.4.
        units.setUnitFlag(2);
        assertEquals("斤", units.getUnitText());
        assertEquals("152.8", units.formatUnitValue(76.4f));
        assertEquals(76.4f, units.toUploadWeight(152.8f), 0.001f);
        // Flag 0 uploads the value unchanged, and setting it here also leaves the instance from
        // getInstance on kilograms for later use.
        units.setUnitFlag(0);
        assertEquals(76.4f, units.toUploadWeight(76.4f), 0.001f);
    }
}
