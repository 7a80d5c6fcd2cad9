/*
 * Shows a list of Attendance records in a RecyclerView. Callers pass rows to setItems, and
 * ListAdapter diffs them with the callback built in the constructor. onCreateViewHolder inflates
 * one item_my_attendance row per holder, and onBindViewHolder fills that row's five text views
 * from the record at its position. The stored context is used only to turn the check flag into a
 * status string.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.android.attendance.R;
import com.android.attendance.model.Attendance;

import app.attendance.ViewIds;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AttendanceAdapter extends ListAdapter {
    public final Context context;

    public static final class AttendanceViewHolder extends RecyclerView.ViewHolder {
        public AttendanceViewHolder(View itemView) {
            super(itemView);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Intrinsics.checkParameterIsNotNull throws for a null holder, so the throw below is not
        // reached.
        if (holder == null) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            throw null;
        }

        // getItem is cast because the adapter is declared without type arguments, and an element
        // of any other type fails here with ClassCastException.
        Attendance attendance = (Attendance) getItem(position);
        if (attendance != null) {
            // Views are looked up by id on each bind, since the holder keeps no references to
            // them.
            View itemView = holder.itemView;

            TextView textView = itemView.findViewById(ViewIds.textViewUserName);
            Intrinsics.checkExpressionValueIsNotNull(textView, "textViewUserName");
            // Rows are numbered from one, so position 0 with activity name "Run" shows "1、 Run".
            textView.setText((position + 1) + "、 " + attendance.getActivityName());

            textView = itemView.findViewById(ViewIds.textViewuserID);
            Intrinsics.checkExpressionValueIsNotNull(textView, "textViewuserID");
            textView.setText(attendance.getUserID());

            textView = itemView.findViewById(ViewIds.textViewDate);
            Intrinsics.checkExpressionValueIsNotNull(textView, "textViewDate");
            textView.setText(attendance.getDate());

            textView = itemView.findViewById(ViewIds.textViewCV);
            Intrinsics.checkExpressionValueIsNotNull(textView, "textViewCV");
            // cv is converted with String.valueOf so that setText receives text.
            textView.setText(String.valueOf(attendance.getCv()));

            textView = itemView.findViewById(ViewIds.textViewStatus);
            Intrinsics.checkExpressionValueIsNotNull(textView, "textViewStatus");
            int statusRes;
            // A check of 0 means unchecked, and every other value, including negatives, shows as
            // checked.
            if (attendance.getCheck() == 0) {
                statusRes = R.string.item_att_unchecked;
            } else {
                statusRes = R.string.item_att_checked;
            }
            textView.setText(this.context.getString(statusRes));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            throw null;
        }
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the layout's params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_attendance, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new AttendanceViewHolder(view);
    }

    public AttendanceAdapter(Context context) {
        // areItemsTheSame compares only activity names, so two records with the same activity name
        // are treated as the same item, while areContentsTheSame compares whole records.
        super(new DiffUtil.ItemCallback() {
            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                return Intrinsics.areEqual((Attendance) oldItem, (Attendance) newItem);
            }

            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                return Intrinsics.areEqual(((Attendance) oldItem).getActivityName(), ((Attendance) newItem).getActivityName());
            }
        });
        this.context = context;

    }

    /**
     * Hands the rows to ListAdapter, which diffs them against the current list.
     */
    public final void setItems(List<Attendance> items) {
        submitList(items);
    }
}
