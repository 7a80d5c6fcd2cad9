package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.attendance.R;
import com.android.attendance.model.Attendance;

import app.attendance.ViewIds;

import i.q.d.q;
import i.q.d.x;

import k.p.c.h_2;

public final class AttendanceAdapter extends x {
    public final Context context;

    public static final class AttendanceViewHolder extends RecyclerView.a0 {
        public AttendanceViewHolder(View itemView) {
            super(itemView);

        }
    }

    @Override
    public void c(RecyclerView.a0 holder, final int position) {
        int i = 1;
        if (holder == null) {
            h_2.f("holder");
            throw null;
        }

        RecyclerView.a0 attendanceHolder = (AttendanceViewHolder) holder;
        Attendance it = (Attendance) c_3.f.get(position);
        if (it != null) {
            View itemView = attendanceHolder.a_4;

            TextView textView = (TextView) itemView.findViewById(ViewIds.textViewUserName);
            h_2.b(textView, "textViewUserName");
            // Rows are numbered from 1, so position 0 shows as "1、 " followed by the activity
            // name.
            textView.setText((CharSequence) (position + i + "、 " + it.getActivityName()));

            textView = (TextView) itemView.findViewById(ViewIds.textViewuserID);
            h_2.b(textView, "textViewuserID");
            textView.setText((CharSequence) it.getUserID());

            textView = (TextView) itemView.findViewById(ViewIds.textViewDate);
            h_2.b(textView, "textViewDate");
            textView.setText((CharSequence) it.getDate());

            textView = (TextView) itemView.findViewById(ViewIds.textViewCV);
            h_2.b(textView, "textViewCV");
            // cv is shown through String.valueOf.
            textView.setText((CharSequence) String.valueOf(it.getCv()));

            textView = (TextView) itemView.findViewById(ViewIds.textViewStatus);
            h_2.b(textView, "textViewStatus");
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
    public RecyclerView.a0 d(ViewGroup parent, int viewType) {
        if (parent == null) {
            h_2.f("parent");
            throw null;
        }
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_attendance, parent, false);
        h_2.b(view, "view");
        return new AttendanceViewHolder(view);
    }

    public AttendanceAdapter(Context context) {
        // b compares only activity names, so two records with the same activity name are treated
        // as the same item, while a compares whole records.
        super(new q.d() {
            @Override
            public boolean a(Object oldItem, Object newItem) {
                return h_2.a((Attendance) oldItem, (Attendance) newItem);
            }

            @Override
            public boolean b(Object oldItem, Object newItem) {
                return h_2.a(((Attendance) oldItem).getActivityName(), ((Attendance) newItem).getActivityName());
            }
        });
        this.context = context;

    }
}
