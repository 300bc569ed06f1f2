// Stand-in for vivo datashare's step observer interface (the vivo SDK is not served).
package com.vivo.datashare.sport.query.stepImpl;

public interface IStepObserver {

    /** False when the observer could not be registered. */
    boolean registerStepChange(OnStepChangeListener callback);

    void unRegisterStepChange();
}
