// Stand-in for vivo datashare's step listener (the vivo SDK is not served).
package com.vivo.datashare.sport.query.stepImpl;

public interface OnStepChangeListener {

    /** The step count kept by the vivo assistant has changed. */
    void onStepChange();
}
