/*
 * Forwards adapter change events to EmptyRecyclerView.refreshEmptyState for the one view given at
 * construction.
 */
package app.widget.observer;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.attendance.widget.EmptyRecyclerView;

/**
 * Only a full change, insertions and removals trigger a refresh; item-range changes and moves keep
 * the inherited no-op handlers.
 */
public final class EmptyViewObserver extends RecyclerView.AdapterDataObserver {

    public EmptyViewObserver(@NonNull EmptyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        EmptyRecyclerView.refreshEmptyState(recyclerView);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        EmptyRecyclerView.refreshEmptyState(recyclerView);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        EmptyRecyclerView.refreshEmptyState(recyclerView);
    }

    public @NonNull final EmptyRecyclerView recyclerView;
}
