/*
 * Lets one listener follow changes at a fixed step content URI by registering a
 * StepContentObserver with the context's content resolver. The observer is built once in the
 * constructor on the given handler. Registration hands it the listener before attaching it.
 * Unregistration detaches it and then calls its unRegisterCallBack.
 */
package com.vivo.datashare.sport.query;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.vivo.datashare.sport.query.stepImpl.IStepObserver;
import com.vivo.datashare.sport.query.stepImpl.OnStepChangeListener;

public class StepObserver
        implements IStepObserver
{
    private static final String TAG = "StepObserver";
    
    private StepContentObserver mStepContentObserver;
    
    private Context mContext;
    
    public StepObserver(Context context, Handler handler)
    {
        this.mContext = context;
        this.mStepContentObserver = new StepContentObserver(context, handler);
    }
    
    @Override
    public boolean registerStepChange(OnStepChangeListener callback)
    {
        if (this.mStepContentObserver == null)
        {
            Log.e(TAG, "registerStepChange fail, reason : has destory");
            return false;
        }
        // Set first so changes delivered right after registration reach the listener.
        this.mStepContentObserver.setCallBack(callback);
        try
        {
            // False for descendants means only notifications for this exact URI arrive, not its
            // child paths.
            this.mContext.getContentResolver()
                    .registerContentObserver(Uri.parse("content://com.vivo.assistant.step.provider"), false,
                            this.mStepContentObserver);
            return true;
        }
        catch (Exception e)
        {
            // Any registration failure is only printed, and the method reports false.
            e.printStackTrace();
        }
        return false;
    }
    
    @Override
    public void unRegisterStepChange()
    {
        if (this.mStepContentObserver != null)
        {
            if (this.mContext != null)
            {
                this.mContext.getContentResolver().unregisterContentObserver(this.mStepContentObserver);
            }
            this.mStepContentObserver.unRegisterCallBack();
        }
    }
}
