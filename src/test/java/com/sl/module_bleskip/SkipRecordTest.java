/*
 * Checks the records tab and the record details against sessions saved on the test server. The
 * today, week and month pages are child fragments of SkipRecordFragment. The number helper reads
 * their totals and recordPage returns their views, matching the exact fragment class. Waits go
 * through await because each page fills once its server answer arrives. The second test reloads
 * the records with the skipDate broadcast to check that the list mode chosen before stays in
 * place.
 */
package com.sl.module_bleskip;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sl.module_bleskip.fragment.RecordMonthFragment;
import com.sl.module_bleskip.fragment.RecordTodayFragment;
import com.sl.module_bleskip.fragment.RecordWeekFragment;
import com.sl.module_bleskip.fragment.SkipRecordFragment;
import com.sl.module_bleskip.view.RecordDetailsActivity;
import com.sl.module_bleskip.view.SkipMainActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * S3: the records tab sums the sessions of today, the last 7 and the last 30 days, and the record
 * details list a day's sessions and delete one.
 */
public class SkipRecordTest extends SkipTestBase {

    @Test
    public void recordsByDayWeekAndMonthAndDeleteInTheDetails() throws Exception {
        saved(120, 75, 9, 150, 95);
        saved(80, 65, 6, 140, 90);
        // The old session is dated ten days ago at 08:00, inside the last 30 days but outside the
        // last 7.
        String tenDaysAgo = new SimpleDateFormat("yyyy-MM-dd 08:00:00", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - 10 * 86400000L));
        savedAt(tenDaysAgo, 50, 40, 3, 130, 100);

        SkipMainActivity main = openSkip();
        main.findViewById(R.id.skip_record_iv).performClick();
        View records = page(main, SkipRecordFragment.class);
        // Today and the last 7 days both give 120 + 80 = 200. The month adds the older 50 jumps,
        // giving 250.
        await(() -> "200".equals(number(main, RecordTodayFragment.class)));
        records.findViewById(R.id.tv_month).performClick();
        await(() -> "250".equals(number(main, RecordMonthFragment.class)));
        assertEquals("200", number(main, RecordWeekFragment.class));

        records.findViewById(R.id.iv_history).performClick();
        RecordDetailsActivity details = next(RecordDetailsActivity.class);
        RecyclerView list = details.findViewById(R.id.skip_trend_rv);
        // The details list today's two sessions only, not the one from ten days ago.
        await(() -> list.getAdapter().getItemCount() == 2);
        // the newest session, 80 jumps, is the first row
        list.getChildAt(0).findViewById(R.id.baby_history_delete_tv).performClick();
        // After the delete one row is left, and the header shows the remaining session's 120
        // jumps.
        await(() -> list.getAdapter().getItemCount() == 1
                && "120".equals(((TextView) details.findViewById(R.id.tv_number)).getText().toString()));
    }

    @Test
    public void theChosenListStaysAloneOnScreenWhenTheRecordsReload() throws Exception {
        saved(120, 75, 9, 150, 95);
        SkipMainActivity main = openSkip();
        main.findViewById(R.id.skip_record_iv).performClick();
        View records = page(main, SkipRecordFragment.class);
        await(() -> "120".equals(number(main, RecordTodayFragment.class))
                && "120".equals(number(main, RecordWeekFragment.class)));
        // This switches the record pages to their list view, which must survive the reload below.
        records.findViewById(R.id.iv_list_trend).performClick();

        // a new session is saved, and the records reload as they do after a jump
        saved(80, 65, 6, 140, 90);
        // The broadcast is what makes the pages load again. The wait then sees both totals go from
        // 120 to 200.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("skipDate"));
        await(() -> "200".equals(number(main, RecordTodayFragment.class))
                && "200".equals(number(main, RecordWeekFragment.class)));
        for (View page : new View[]{recordPage(main, RecordTodayFragment.class), recordPage(main, RecordWeekFragment.class)}) {
            // After the reload each page still shows only its list, with the scroll view hidden.
            assertEquals(View.VISIBLE, page.findViewById(R.id.rv_list).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.scrollView).getVisibility());
        }
    }

    private static View recordPage(SkipMainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SkipRecordFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    // Matching the exact class rather than instanceof keeps one record page from
                    // being taken for another.
                    if (child.getClass() == type) {
                        return child.requireView();
                    }
                }
            }
        }
        // A missing page fails at once here, whereas number returns null.
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static String number(SkipMainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SkipRecordFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child.getClass() == type) {
                        return ((TextView) child.requireView().findViewById(R.id.tv_number)).getText().toString();
                    }
                }
            }
        }
        // Returning null instead of failing lets the await loops keep polling while the child
        // pages are still being created.
        return null;
    }
}
