package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.attendance.R;
import com.android.attendance.model.ActivityDetails;
import com.android.attendance.model.Role;

import app.attendance.ViewIds;
import app.attendance.activitydetails.ActivityDetailsViewModel;

import i.q.d.q;
import i.q.d.x;

import java.util.List;

import k.p.c.h_2;

public final class AttendanceDetailsAdapter extends x {
    /**
     * Stays -1 until the first long press records a position.
     */
    public int selectedPosition = -1;
    public final Context context;
    public final ActivityDetailsViewModel viewModel;

    public AttendanceDetailsAdapter(Context context, ActivityDetailsViewModel viewModel) {
        // a compares whole items with h_2.a, while b compares only their ids.
        super(new q.d() {
            @Override
            public boolean a(Object oldItem, Object newItem) {
                return h_2.a((ActivityDetails) oldItem, (ActivityDetails) newItem);
            }

            @Override
            public boolean b(Object oldItem, Object newItem) {
                return h_2.a(((ActivityDetails) oldItem).getId(), ((ActivityDetails) newItem).getId());
            }
        });
        // The view model is required because role names are resolved through it during binding.
        if (viewModel == null) {
            h_2.f("viewModel");
            throw null;
        }
        this.context = context;
        this.viewModel = viewModel;
    }

    public static final class DetailsViewHolder extends RecyclerView.a0 {
        public DetailsViewHolder(View view) {
            super(view);

        }
    }

    @Override
    public void c(RecyclerView.a0 holder, int position) {
        RecyclerView.a0 detailsHolder = (DetailsViewHolder) holder;
        if (detailsHolder == null) {
            h_2.f("holder");
            throw null;
        }
        ActivityDetails details = (ActivityDetails) c_3.f.get(position);

        // A null item leaves the recycled views with whatever they showed before.
        if (details != null) {
            View itemView = detailsHolder.a_4;

            TextView textView = (TextView) itemView.findViewById(ViewIds.textViewNumber);

            h_2.b(textView, "textViewNumber");
            textView.setText(details.getRealID());
            textView = (TextView) itemView.findViewById(ViewIds.textViewUserName);

            h_2.b(textView, "textViewUserName");
            textView.setText(details.getName());
            textView = (TextView) itemView.findViewById(ViewIds.textViewBeginTime);

            h_2.b(textView, "textViewBeginTime");
            Context context = this.context;
            Object[] temp = new Object[1];
            String beginTime = details.getBTime();
            // A missing begin or end time is formatted as an empty string rather than "null".
            temp[0] = beginTime == null ? "" : beginTime;
            textView.setText(context.getString(R.string.item_detail_sign_in, temp));
            textView = (TextView) itemView.findViewById(ViewIds.textViewEndTime);

            h_2.b(textView, "textViewEndTime");
            context = this.context;
            Object[] temp2 = new Object[1];
            String endTime = details.getETime();
            temp2[0] = endTime != null ? endTime : "";
            textView.setText(context.getString(R.string.item_detail_sign_out, temp2));
            textView = (TextView) itemView.findViewById(ViewIds.textViewRole);

            h_2.b(textView, "textViewRole");
            ActivityDetailsViewModel viewModel = this.viewModel;
            Integer roleId = details.getRoleId();
            // An item without a role id is treated as role 1.
            int id = roleId != null ? roleId : 1;
            // name of the first role with this id, or the default role name
            List<Role> roles = (List<Role>) viewModel.roles.d();
            String roleName = "\u961f\u5458";
            // If the roles are not loaded yet, the default name is shown.
            if (roles != null) {
                for (Role role : roles) {
                    if (role.getId() == id) {
                        roleName = role.getRoleName();
                        break;
                    }
                }
            }
            textView.setText(roleName);
        }

    }

    @Override
    public RecyclerView.a0 d(ViewGroup parent, int viewType) {

        if (parent == null) {
            h_2.f("parent");
            throw null;
        }
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_details, parent, false);
        h_2.b(view, "view");

        AttendanceDetailsAdapter.DetailsViewHolder vh = new DetailsViewHolder(view);
        View itemView = vh.a_4;
        h_2.b(itemView, "holder.itemView");
        // The item view is made long-clickable so the long-press listener fires and records the
        // position.
        itemView.setLongClickable(true);
        vh.a_4.setOnLongClickListener(new DetailsLongClickListener(this, vh));
        return vh;
    }

}
