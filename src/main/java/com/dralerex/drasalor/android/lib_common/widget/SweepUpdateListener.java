/*
 * Copies each frame of the return animator into the view's arcSweep, so the progress arc grows as
 * that animator runs, and requests a redraw.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.animation.ValueAnimator;

class SweepUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SweepCancelListener sweepCancel;

    SweepUpdateListener(SweepCancelListener sweepCancelListener) {
        this.sweepCancel = sweepCancelListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        sweepCancel.daskView.arcSweep = (float) animation.getAnimatedValue();
        sweepCancel.daskView.invalidate();
    }
}
