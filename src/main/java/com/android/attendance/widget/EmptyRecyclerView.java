/*
 * A RecyclerView that shows a separate empty view instead of itself when its adapter has no items.
 * It keeps one EmptyViewObserver registered on whichever adapter is current and re-evaluates
 * visibility whenever the adapter or the empty view changes. Both an empty view and an adapter
 * must be set before visibility is toggled.
 */
package com.android.attendance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.observer.EmptyViewObserver;

public final class EmptyRecyclerView extends RecyclerView {

	public View emptyView;
	/**
	 * One observer instance is reused across adapter swaps, so it can be unregistered from the old
	 * adapter.
	 */
	public final EmptyViewObserver emptyObserver = new EmptyViewObserver(this);

	@Override
	public void setAdapter(@Nullable Adapter adapter) {
		// The old adapter is unregistered first, so a replaced adapter stops triggering updates
		// for this view.
		Adapter currentAdapter = this.getAdapter();
		if (currentAdapter != null) {
			currentAdapter.unregisterAdapterDataObserver(this.emptyObserver);
		}

		super.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerAdapterDataObserver(this.emptyObserver);
		}

		this.updateEmptyState();
	}

	public final void setEmptyView(@NonNull View emptyView) {
		if (emptyView == null) {
			throw new NullPointerException();
		} else {
			this.emptyView = emptyView;
			this.updateEmptyState();
		}
	}

	public static void refreshEmptyState(@NonNull EmptyRecyclerView view) {
		view.updateEmptyState();
	}

	public final void updateEmptyState() {
		View currentEmptyView = this.emptyView;
		if (currentEmptyView != null) {
			Adapter currentAdapter = this.getAdapter();
			if (currentAdapter != null) {
				// For example, a count of 0 shows the empty view and hides the list, while a count
				// of 3 does the reverse.
				boolean isAdapterEmpty = currentAdapter.getItemCount() == 0;
				currentEmptyView.setVisibility(isAdapterEmpty ? VISIBLE : GONE);
				this.setVisibility(isAdapterEmpty ? GONE : VISIBLE);
			}
		}
	}


	public EmptyRecyclerView(@NonNull Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		if (context == null) {
			throw new NullPointerException();
		}

	}
}
