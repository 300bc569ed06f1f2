/*
 * Turns View clicks into calls on a callback that also receives a fixed source id, so one object
 * can serve several views by switching on that id.
 */
package com.sl.module_female_health.listener;

import android.view.View;

public final class ClickListener implements android.view.View.OnClickListener {
    final ClickCallback callback;

    final int sourceId;

    public ClickListener(ClickCallback listener, int id) {
        callback = listener;
        sourceId = id;
    } 

    @Override
    public void onClick(android.view.View view) {
        callback.onClicked(sourceId,view);
    }

    public interface ClickCallback {
        void onClicked(int sourceId, android.view.View view);
    }
}
