package com.sl.module_weight;

import static org.junit.Assert.assertEquals;

import com.sl.module_weight.fatlevel.WeightUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The balance grade by age band and sex, and the fat-level labels the reports show. */
@RunWith(RobolectricTestRunner.class)
public class BalanceAndLevelRulesTest {

    private static long bornYearsAgo(int years) {
        return (Calendar.getInstance().get(Calendar.YEAR) - years) * 10000L + 101;
    }

    @Test
    public void balanceGradeFollowsTheAgeBandOfEachSex() {
        // a man of 45: under 8 s weak, 8-9 s standard, longer good
        assertEquals(1, WeightUtils.Companion.getCategory(0, bornYearsAgo(45), 7));
        assertEquals(2, WeightUtils.Companion.getCategory(0, bornYearsAgo(45), 8));
        assertEquals(3, WeightUtils.Companion.getCategory(0, bornYearsAgo(45), 10));
        // a woman of 45 still has the youngest band
        assertEquals(1, WeightUtils.Companion.getCategory(1, bornYearsAgo(45), 8));
        assertEquals(2, WeightUtils.Companion.getCategory(1, bornYearsAgo(45), 9));
        // past the last band every time counts as weak
        assertEquals(1, WeightUtils.Companion.getCategory(0, bornYearsAgo(75), 30));
    }

    @Test
    public void fatLevelLabelsAndUnknownLevels() {
        assertEquals("较轻", WeightUtils.Companion.getLevelText("1"));
        assertEquals("超重", WeightUtils.Companion.getLevelText("3"));
        assertEquals("肥胖三级", WeightUtils.Companion.getLevelText("6"));
        assertEquals("正常", WeightUtils.Companion.getLevelText("0"));
    }
}
