/*
 * Checks DistanceCalculator's sum over separate lists of points and SportUtils' pace text against
 * numbers worked out by hand.
 */
package com.gardelia;

import static org.junit.Assert.assertEquals;

import com.amap.api.location.DPoint;
import com.dralerex.drasalor.android.lib_common.utils.SportUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A route's distance sums each stretch of it, not the gap between stretches; pace is minutes and seconds per km. */
@RunWith(RobolectricTestRunner.class)
public class DistanceAndPaceRuleTest {

    @Test
    public void theGapBetweenTwoStretchesIsNotRun() {
        // 0.001° of latitude is about 111 m
        List<DPoint> first = Arrays.asList(new DPoint(30.000, 120.0), new DPoint(30.001, 120.0), new DPoint(30.002, 120.0));
        List<DPoint> second = Arrays.asList(new DPoint(31.000, 120.0), new DPoint(31.001, 120.0));
        double one = DistanceCalculator.calculateSegmentsDistance(Collections.singletonList(first));
        // The first list has two stretches of about 0.111 km, 0.222 km in all. The second list
        // adds one more stretch of 0.111 km, giving 0.333 km, 1.5 times the first. The jump of
        // about a degree between 30.002 and 31.000 would add over 100 km if it were counted.
        double both = DistanceCalculator.calculateSegmentsDistance(Arrays.asList(first, second));
        assertEquals(0.222, one, 0.002);
        assertEquals(one * 1.5, both, 0.002);
        // A null list of segments gives zero rather than an exception.
        assertEquals(0, DistanceCalculator.calculateSegmentsDistance(null), 0);
    }

    @Test
    public void paceIsTimePerKilometre() {
        // Pace is seconds divided by kilometres: 330 s over 1 km is 5'30'', 1800 s over 5 km is
        // 360 s or 6'00'', and 61 s over 0.2 km is 305 s or 5'05''.
        assertEquals("5'30''", SportUtils.formatPace(330, 1.0));
        assertEquals("6'00''", SportUtils.formatPace(1800, 5.0));
        assertEquals("5'05''", SportUtils.formatPace(61, 0.2));
        // Zero kilometres gives zero minutes and zero seconds instead of a division by zero.
        assertEquals("00'00''", SportUtils.formatPace(600, 0));
    }
}
