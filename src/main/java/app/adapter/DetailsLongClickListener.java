/*
 * Stores the long-pressed row's adapter position in AttendanceDetailsAdapter.selectedPosition.
 */
package app.adapter;

import android.view.View;

public final class DetailsLongClickListener implements View.OnLongClickListener {

    public final AttendanceDetailsAdapter adapter;
    public final AttendanceDetailsAdapter.DetailsViewHolder holder;

    @Override
    public final boolean onLongClick(View view) {
        // The position can be NO_POSITION while the row's layout is pending.
        this.adapter.selectedPosition = this.holder.getAdapterPosition();
        // Returning false lets the press continue to the view's default long-click handling.
        return false;
    }

    public DetailsLongClickListener(AttendanceDetailsAdapter adapter, AttendanceDetailsAdapter.DetailsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;

    }

}
