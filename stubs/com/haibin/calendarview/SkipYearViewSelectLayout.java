// Stand-in for the forked CalendarView's year picker panel; SkipCalendarLayout only holds it as a type.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SkipYearViewSelectLayout extends LinearLayout {

    public SkipYearViewSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
