/*
 * Supplies the footer for a list adapter's load-more feature. It inflates the view_load_more
 * layout as the footer root, and each getter then looks up one child of that layout by id. The
 * base class can then show the loading, complete, end or failed state.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.R;

import org.jetbrains.annotations.NotNull;

public final class CustomLoadMoreView extends BaseLoadMoreView {

	@NotNull
	@Override
	public View getRootView(@NotNull ViewGroup parent) {
		// Passing the parent with attachToRoot false gives the root the parent's layout params and
		// leaves adding the view to the adapter.
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_more, parent, false);
	}

	@NotNull
	@Override
	public View getLoadingView(@NotNull BaseViewHolder baseViewHolder) {
		return baseViewHolder.findView(R.id.load_more_loading_view);
	}

	@NotNull
	@Override
	public View getLoadComplete(@NotNull BaseViewHolder baseViewHolder) {
		return baseViewHolder.findView(R.id.load_more_load_complete_view);
	}

	@NotNull
	@Override
	public View getLoadEndView(@NotNull BaseViewHolder baseViewHolder) {
		return baseViewHolder.findView(R.id.load_more_load_end_view);

	}

	@NotNull
	@Override
	public View getLoadFailView(@NotNull BaseViewHolder baseViewHolder) {
		return baseViewHolder.findView(R.id.load_more_load_fail_view);
	}
}
