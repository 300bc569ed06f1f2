/*
 * Checks the rope home after two saved sessions, 120 and then 80 jumps. It shows the later
 * session's count, today's total and a heart-rate range.
 */
package com.sl.module_bleskip;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.sl.module_bleskip.fragment.SkipHomeFragment;
import com.sl.module_bleskip.view.SkipMainActivity;

import org.junit.Test;

/**
 * S1: the rope home shows the last session and today's total.
 */
public class SkipHomeTest extends SkipTestBase {

    @Test
    public void homeShowsTheLastSessionAndTodaysTotal() throws Exception {
        saved(120, 75, 9, 150, 95);
        saved(80, 65, 6, 140, 90);

        SkipMainActivity main = openSkip();

        View home = page(main, SkipHomeFragment.class);
        TextView last = home.findViewById(R.id.tv_num);
        await(() -> "80".contentEquals(last.getText()));
        // Today's total sums both sessions, 120 + 80 = 200. The range 90-140 matches the later
        // session's last two values, not a span over both sessions.
        assertEquals("200个", ((TextView) home.findViewById(R.id.tv_today_num)).getText().toString());
        assertEquals("90-140 bpm", ((TextView) home.findViewById(R.id.tv_heart_rate)).getText().toString());
    }
}
