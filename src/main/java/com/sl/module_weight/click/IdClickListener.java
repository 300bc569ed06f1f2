/*
 * Adapts View.OnClickListener to a callback that also gets a fixed int id, so one IdClickCallback
 * can handle clicks from several views and tell them apart by that id.
 */
package com.sl.module_weight.click;

import android.view.View;

public final class IdClickListener implements View.OnClickListener {
    
    private final int sourceId;
    
    private final IdClickCallback listener;
    
    public IdClickListener(IdClickCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }
    
    @Override
    public void onClick(View v) {
        listener._internalCallbackOnIdClick(sourceId, v);
    }
    
    public interface IdClickCallback {
        void _internalCallbackOnIdClick(int id, View v);
    }
    
}
