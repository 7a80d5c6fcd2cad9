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
        int i = 1;
        if (holder == null) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            throw null;
        }

        RecyclerView.ViewHolder attendanceHolder = (AttendanceViewHolder) holder;
        Attendance it = (Attendance) getItem(position);
        if (it != null) {
            View itemView = attendanceHolder.itemView;

            TextView textView = (TextView) itemView.findViewById(ViewIds.textViewUserName);
            Intrinsics.checkExpressionValueIsNotNull(textView, "textViewUserName");
            // Rows are numbered from 1, so position 0 shows as "1、 " followed by the activity
            // name.
            textView.setText((CharSequence) (position + i + "、 " + it.getActivityName()));

            textView = (TextView) itemView.findViewById(ViewIds.textViewuserID);
            Intrinsics.checkExpressionValueIsNotNull(textView, "textViewuserID");
            textView.setText((CharSequence) it.getUserID());

            textView = (TextView) itemView.findViewById(ViewIds.textViewDate);
            Intrinsics.checkExpressionValueIsNotNull(textView, "textViewDate");
            textView.setText((CharSequence) it.getDate());

            textView = (TextView) itemView.findViewById(ViewIds.textViewCV);
            Intrinsics.checkExpressionValueIsNotNull(textView, "textViewCV");
            // cv is shown through String.valueOf.
            textView.setText((CharSequence) String.valueOf(it.getCv()));

            textView = (TextView) itemView.findViewById(ViewIds.textViewStatus);
            Intrinsics.checkExpressionValueIsNotNull(textView, "textViewStatus");
            int statusRes;
            Context statusContext;
            // Only 0 counts as unchecked. Any other value shows as checked.
            if (it.getCheck() == 0) {
                statusContext = this.context;
                statusRes = R.string.item_att_unchecked;
            } else {
                statusContext = this.context;
                statusRes = R.string.item_att_checked;
            }
            textView.setText(statusContext.getString(statusRes));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            throw null;
        }
        // attachToRoot is false because RecyclerView attaches the item view itself.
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
