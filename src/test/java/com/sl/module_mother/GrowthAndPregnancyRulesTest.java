/*
 * Plain JUnit checks of PregnancyWeightUtils' static rules, with no activity or server involved.
 * One test walks every growth table, checking that its four percentile rows keep their order and
 * enclose the median. Others cover the baby's age in completed months, the BMI bands and their
 * gain limits, and the weekly gain status against those limits. The last shows that days between
 * two times ignore milliseconds. Dates go in as yyyyMMdd integers built by the helper at the end.
 */
package com.sl.module_mother;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sl.module_mother.bean.PregnantBmiResult;
import com.sl.module_mother.bean.PregnantWomanBmiBean;
import com.sl.module_mother.widget.PregnancyWeightUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The rules the growth trend and the pregnancy pages rest on. */
public class GrowthAndPregnancyRulesTest {

    @Test
    public void percentileBandsHoldTheMedianForEveryMonth() {
        // Types 0 to 2, genders 0 and 1, and standards 1 and 2 give twelve tables checked in all.
        for (int type = 0; type <= 2; type++) {
            for (int gender = 0; gender <= 1; gender++) {
                for (int standard = 1; standard <= 2; standard++) {
                    Float[][] table = PregnancyWeightUtils.getPercentileTable(type, gender, standard);
                    Float[] median = PregnancyWeightUtils.getMedianCurve(type, gender, standard);
                    // The month count comes from row 0, and the other rows and the median curve
                    // are indexed with the same month.
                    for (int month = 0; month < table[0].length; month++) {
                        if (table[0][month] < 0) {
                            continue; // no value for this month in the table
                        }
                        String at = type + "/" + gender + "/" + standard + " month " + month;
                        // The outer pairs are strictly ordered: row 0 below row 1, and row 2 below
                        // row 3.
                        assertTrue(at, table[0][month] < table[1][month] && table[2][month] < table[3][month]);
                        // The median may touch rows 1 or 2 but must not leave the band between
                        // them.
                        assertTrue(at, table[1][month] <= median[month] && median[month] <= table[2][month]);
                    }
                }
            }
        }
        // Type 3 lies past the three types looped over and has no table.
        assertNull(PregnancyWeightUtils.getPercentileTable(3, 0, 1));
    }

    @Test
    public void babyAgeCountsCompletedMonths() {
        Calendar birth = Calendar.getInstance();
        // Fifteen months and ten days back counts as 15 completed months. That is 1 year and 3
        // months, as the formatted string shows.
        birth.add(Calendar.MONTH, -15);
        birth.add(Calendar.DAY_OF_MONTH, -10);
        assertEquals(15, PregnancyWeightUtils.getBabyAgeInMonths(yyyyMMdd(birth)));
        assertEquals("1岁3个月", PregnancyWeightUtils.formatBabyAge(yyyyMMdd(birth), false));

        Calendar tomorrowLastMonth = Calendar.getInstance();
        tomorrowLastMonth.add(Calendar.MONTH, -1);
        // One month back plus one day makes the baby a day short of a full month.
        tomorrowLastMonth.add(Calendar.DAY_OF_MONTH, 1);
        // one day short of a month is still month 0
        assertEquals(0, PregnancyWeightUtils.getBabyAgeInMonths(yyyyMMdd(tomorrowLastMonth)));
        // A null birthday yields 0 rather than an exception.
        assertEquals(0, PregnancyWeightUtils.getBabyAgeInMonths(null));
    }

    @Test
    public void prePregnancyBmiPicksTheGainBand() {
        // Lower limits are inclusive. 18.4 falls below the standard band, 18.5 and 24.9 are inside
        // it, and 25 and 30 open the next two bands.
        assertEquals("体重不足", PregnancyWeightUtils.getBmiStandard(18.4f).getDes());
        assertEquals("标准体重", PregnancyWeightUtils.getBmiStandard(18.5f).getDes());
        assertEquals("标准体重", PregnancyWeightUtils.getBmiStandard(24.9f).getDes());
        assertEquals("超重", PregnancyWeightUtils.getBmiStandard(25f).getDes());
        assertEquals("肥胖", PregnancyWeightUtils.getBmiStandard(30f).getDes());
        // BMI 21 falls in the standard band, whose total gain runs from 11.5 to 16 kg.
        assertEquals(11.5f, PregnancyWeightUtils.getBmiStandard(21f).getMinWeight(), 0f);
        assertEquals(16f, PregnancyWeightUtils.getBmiStandard(21f).getMaxWeight(), 0f);
    }

    @Test
    public void weeklyGainIsJudgedAgainstTheRange() {
        PregnantWomanBmiBean standard = PregnancyWeightUtils.getBmiStandard(21f);
        // week 20: 11.5 - 0.35 * 28 + 8 * 0.35 = 4.5 up to 16 - 0.5 * 28 + 8 * 0.5 = 6.0
        PregnantBmiResult normal = standard.getStatus(20, 0, 5f);
        // 5 kg lies inside the week-20 range of 4.5 to 6.0, so the status is 0.
        assertEquals(0, normal.getStatusCode());
        assertEquals(4.5f, normal.getMinGainWeight(), 0.01f);
        assertEquals(6.0f, normal.getMaxGainWeight(), 0.01f);
        // Above the maximum gives 1 and below the minimum gives 2. Exactly 6.0 still gives 0, so
        // the upper limit is inclusive.
        assertEquals(1, standard.getStatus(20, 0, 6.1f).getStatusCode());
        assertEquals(2, standard.getStatus(20, 0, 4.4f).getStatusCode());
        assertEquals(0, standard.getStatus(20, 0, 6.0f).getStatusCode());
        // before week 12 the range grows from zero: week 6 allows up to 6 * 2.0 / 11
        assertEquals(6 * 2.0f / 11, standard.getStatus(6, 0, 0f).getMaxGainWeight(), 0.01f);
    }

    @Test
    public void aDayApartCountsAsOneWhateverTheMilliseconds() {
        Calendar c1 = Calendar.getInstance();
        // The two times are one calendar day apart, at 900 ms and 100 ms. Their raw difference is
        // 86,400,000 − 800 = 86,399,200 ms, short of a full day, yet it must count as 1.
        c1.set(2024, Calendar.MARCH, 5, 10, 0, 0);
        c1.set(Calendar.MILLISECOND, 900);
        Calendar c2 = (Calendar) c1.clone();
        c2.add(Calendar.DAY_OF_MONTH, 1);
        c2.set(Calendar.MILLISECOND, 100);
        // The later time is passed first.
        assertEquals(1, PregnancyWeightUtils.getDaysBetween(c2.getTimeInMillis(), c1.getTimeInMillis()));
    }

    /**
     * Turns a Calendar into the yyyyMMdd integer form the age methods take.
     */
    private static int yyyyMMdd(Calendar c) {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(c.getTime()));
    }
}
