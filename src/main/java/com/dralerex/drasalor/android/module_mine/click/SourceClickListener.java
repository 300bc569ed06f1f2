/*
 * Forwards a click to ItemClickCallback. It sends the id fixed at construction, not the view's own
 * id, along with the clicked view, so one callback can serve many views.
 */
package com.dralerex.drasalor.android.module_mine.click;

import android.view.View;

/**
 * Forwards a click to the callback together with the source id.
 */

public final class SourceClickListener implements View.OnClickListener {

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }

    final ItemClickCallback listener;
    final int sourceId;

    /**
     * listener must be non-null, because onClick calls it without a check.
     */
    public SourceClickListener(ItemClickCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(sourceId, view);
    }
}
