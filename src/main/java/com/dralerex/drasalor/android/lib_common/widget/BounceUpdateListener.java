/*
 * Feeds each frame of the wobble into the view's needle angle and asks for a redraw, so the needle
 * swings up to 30 degrees each way.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.animation.ValueAnimator;

class BounceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BounceStartListener bounceStart;

    BounceUpdateListener(BounceStartListener bounceStartListener) {
        this.bounceStart = bounceStartListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        bounceStart.sweepCancel.daskView.angle = (float) animation.getAnimatedValue();
        bounceStart.sweepCancel.daskView.invalidate();
    }
}
