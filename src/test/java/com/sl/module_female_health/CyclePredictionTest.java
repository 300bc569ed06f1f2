/*
 * Checks the calendar's cycle predictions against a saved cycle. calendarFor logs in, saves the
 * start, duration and interval through the server, and opens the main page. It waits until a
 * period start is drawn and returns the shown days. Each test then reads days by their offset from
 * the saved start and checks the flags for period, ovulation and the fertile window.
 */
package com.sl.module_female_health;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sl.module_female_health.bean.FemaleHealthCalendarDay;
import com.sl.module_female_health.view.FemaleHealthMainActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The calendar's predictions: period days, ovulation 14 days before the next start, fertile window. */
public class CyclePredictionTest extends FemaleHealthTestBase {

    /**
     * shown throws a checked exception, which a lambda passed to await cannot throw, so it is
     * rethrown as an AssertionError.
     */
    private List<FemaleHealthCalendarDay> calendarFor(Calendar begin, int during, int interval) throws Exception {
        login("13800138021", "小芳", 0, "19950101", 160);
        call("girlCycle/saveGirl", "ifSelf", "1", "begin", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(begin.getTime()),
                "during", String.valueOf(during), "interval", String.valueOf(interval));
        FemaleHealthMainActivity main = open();
        await(() -> {
            try {
                return shown(main).stream().anyMatch(FemaleHealthCalendarDay::isStartOfPeriod);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return shown(main);
    }

    @Test
    public void ovulationFollowsTheInterval() throws Exception {
        Calendar first = today();
        first.set(Calendar.DAY_OF_MONTH, 1);
        List<FemaleHealthCalendarDay> days = calendarFor(first, 5, 32);
        // Offsets count from the saved start, so offset 0 is day 1 and offset 4 is day 5, the last
        // of a 5-day period.
        assertTrue(cell(days, first, 0).isStartOfPeriod());
        assertTrue(cell(days, first, 2).isInPeriod());
        assertTrue(cell(days, first, 4).isEndOfPeriod());
        assertFalse(cell(days, first, 5).isInPeriod() || cell(days, first, 5).isEndOfPeriod());
        // next start on day 33: ovulation on day 19, fertile from day 14 to day 23
        assertTrue(cell(days, first, 18).isOvulation());
        // Offset 14 is day 15, inside the fertile window but not the ovulation day.
        assertFalse(cell(days, first, 14).isOvulation());
        assertTrue(cell(days, first, 13).isInOvulation() && cell(days, first, 22).isInOvulation());
        assertFalse(cell(days, first, 12).isInOvulation() || cell(days, first, 23).isInOvulation());
    }

    @Test
    public void aStartInThePreviousMonthIsCarriedIntoTheShownOne() throws Exception {
        Calendar begin = today();
        begin.set(Calendar.DAY_OF_MONTH, 1);
        // The start is ten days before the first of the current month, so only later cycles fall
        // in the shown month.
        begin.add(Calendar.DAY_OF_MONTH, -10);
        List<FemaleHealthCalendarDay> days = calendarFor(begin, 4, 28);
        // With a 28-day interval, the next start is offset 28, and a 4-day period ends at 28 + 4 -
        // 1 = 31.
        assertTrue(cell(days, begin, 28).isStartOfPeriod());
        assertTrue(cell(days, begin, 31).isEndOfPeriod());
        // The start itself may lie outside the shown cells, so null is accepted for it.
        assertTrue(cell(days, begin, 0) == null || cell(days, begin, 0).isStartOfPeriod());
    }
}
