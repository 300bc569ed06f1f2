package com.sl.module_female_health;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralerex.drasalor.android.JobTestBase;
import com.sl.module_female_health.bean.FemaleHealthCalendarDay;
import com.sl.module_female_health.view.FemaleHealthMainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** A woman's account, the period calendar opened by its route, and the days the calendar draws. */
public abstract class FemaleHealthTestBase extends JobTestBase {

    protected FemaleHealthMainActivity open() throws Exception {
        ARouter.getInstance().build("/femaleHealth/FemaleHealthMainActivity").navigation();
        return next(FemaleHealthMainActivity.class);
    }

    /** The 42 days of the month the calendar shows, with their marks. */
    @SuppressWarnings("unchecked")
    protected static List<FemaleHealthCalendarDay> shown(FemaleHealthMainActivity main) throws Exception {
        ViewGroup flipper = main.findViewById(R.id.module_female_health_activity_main_calendar_vf);
        RecyclerView grid = (RecyclerView) flipper.getChildAt(0);
        Field days = grid.getAdapter().getClass().getDeclaredField("dayList");
        days.setAccessible(true);
        return (List<FemaleHealthCalendarDay>) days.get(grid.getAdapter());
    }

    /** The cell of the day that lies so many days from the given one, or null when not shown. */
    protected static FemaleHealthCalendarDay cell(List<FemaleHealthCalendarDay> days, Calendar from, int plus) {
        Calendar c = (Calendar) from.clone();
        c.add(Calendar.DAY_OF_MONTH, plus);
        for (FemaleHealthCalendarDay d : days) {
            if (d.getYear() == c.get(Calendar.YEAR) && d.getMonth() == c.get(Calendar.MONTH) + 1
                    && d.getDay() == c.get(Calendar.DAY_OF_MONTH)) {
                return d;
            }
        }
        return null;
    }

    /** A tap after the pause the app's debounced buttons wait for (the clock's and the wall clock's). */
    protected static void tap(View view) throws InterruptedException {
        Thread.sleep(450);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
    }

    protected static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
