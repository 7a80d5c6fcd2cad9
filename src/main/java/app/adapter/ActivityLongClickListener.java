/*
 * Records the long-pressed row's adapter position in the adapter's selectedPosition.
 */
package app.adapter;

import android.view.View;

public final class ActivityLongClickListener implements View.OnLongClickListener {

    public final ActivityAdapter adapter;
    public final ActivityAdapter.ActivityViewHolder holder;

    @Override
    public final boolean onLongClick(View view) {
        adapter.selectedPosition = holder.getAdapterPosition();
        // Returning false leaves the long press unconsumed, so the view's default long-click
        // handling still runs.
        return false;
    }

    public ActivityLongClickListener(ActivityAdapter adapter, ActivityAdapter.ActivityViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;

    }

}
