// Stand-in for CalendarView's (huanghaibin) size helper, kept under its obfuscated name.
package com.haibin.calendarview;

import android.content.Context;

public final class m {

    private m() {
    }

    /** dp 转 px */
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 周日开始时的月视图高度 */
    public static int g(int year, int month, int itemHeight) {
        return b_2.k(year, month, itemHeight, b_2.WEEK_START_SUN);
    }
}
