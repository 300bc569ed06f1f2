package com.dralerex.drasalor.android.module_mine;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.bigkoo.pickerview.lib.WheelView;
import com.dralerex.drasalor.android.lib_common.widget.GraduatedScale;

/** A finger on the app's rulers. */
public final class Gestures {

    private Gestures() {
    }

    /** Drags the ruler slowly by that many ticks (positive: towards larger values) and lets go. */
    public static void drag(GraduatedScale scale, int ticks) {
        long t = SystemClock.uptimeMillis();
        float from = 1000;
        // the ruler follows the finger at half its speed
        float to = from - 2 * scale.getmInterval() * ticks;
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, to, 10, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, to, 10, 0));
    }

    /** Drags the wheel up (towards later items) a pixel at a time until that item is in its middle, and lets go. */
    static void spin(WheelView wheel, int item) {
        // already there: a touch that does not move would be a tap, which scrolls to the item tapped
        if (wheel.getCurrentItem() == item) {
            return;
        }
        long t = SystemClock.uptimeMillis();
        float y = 1000;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        while (wheel.getCurrentItem() != item) {
            y--;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // held still before letting go, so the wheel does not fling past the item
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1010, MotionEvent.ACTION_UP, 10, y, 0));
    }
}
