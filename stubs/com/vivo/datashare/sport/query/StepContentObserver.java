// Stand-in for vivo datashare's content observer of the step provider (the vivo SDK is not served).
package com.vivo.datashare.sport.query;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import com.vivo.datashare.sport.query.stepImpl.OnStepChangeListener;

/** Tells its callback of every change the step provider notifies. */
public class StepContentObserver extends ContentObserver {

    private OnStepChangeListener callback;

    public StepContentObserver(Context context, Handler handler) {
        super(handler);
    }

    public void setCallBack(OnStepChangeListener callback) {
        this.callback = callback;
    }

    public void unRegisterCallBack() {
        callback = null;
    }

    @Override
    public void onChange(boolean selfChange) {
        OnStepChangeListener listener = callback;
        if (listener != null) {
            listener.onStepChange();
        }
    }
}
