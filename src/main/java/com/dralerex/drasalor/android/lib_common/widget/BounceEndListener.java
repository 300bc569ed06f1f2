/*
 * Once the final bounce animation ends, tells the view's status listener, if one is set, that the
 * sweep has finished. It reaches the view through the bounce-start and cancel listeners.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BounceEndListener extends AnimatorListenerAdapter {
    final BounceStartListener bounceStart;

    BounceEndListener(BounceStartListener bounceStartListener) {
        this.bounceStart = bounceStartListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (bounceStart.sweepCancel.daskView.animatorStatusListener != null) {
            bounceStart.sweepCancel.daskView.animatorStatusListener.onSweepFinished(true);
        }
    }
}
