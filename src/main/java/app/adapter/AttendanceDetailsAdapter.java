/*
 * Lists the people taking part in an activity, one ActivityDetails per row, showing their number,
 * name, sign-in and sign-out times and role. Rows are diffed by id. Each role name is looked up at
 * bind time in the role list held by ActivityDetailsViewModel. Each holder gets a
 * DetailsLongClickListener when it is created, and that listener writes the pressed row's position
 * into selectedPosition.
 */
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

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AttendanceDetailsAdapter extends ListAdapter<ActivityDetails, RecyclerView.ViewHolder> {
    /**
     * Stays NO_POSITION until the first long press records a position.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    public final Context context;
    public final ActivityDetailsViewModel viewModel;

    public AttendanceDetailsAdapter(Context context, ActivityDetailsViewModel viewModel) {
        // areContentsTheSame compares whole items, while areItemsTheSame compares only their ids.
        super(new DiffUtil.ItemCallback<ActivityDetails>() {
            @Override
            public boolean areContentsTheSame(ActivityDetails oldItem, ActivityDetails newItem) {
                return Intrinsics.areEqual(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(ActivityDetails oldItem, ActivityDetails newItem) {
                return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
            }
        });
        // Only viewModel is checked. A null viewModel makes Intrinsics throw before any field is
        // set, so the throw below is not reached.
        if (viewModel == null) {
            Intrinsics.checkParameterIsNotNull(viewModel, "viewModel");
            throw null;
        }
        this.context = context;
        this.viewModel = viewModel;
    }

    public static final class DetailsViewHolder extends RecyclerView.ViewHolder {
        public DetailsViewHolder(View view) {
            super(view);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            throw null;
        }
        // getItem reads from the list last submitted to ListAdapter.
        ActivityDetails details = getItem(position);

        if (details != null) {
            View itemView = holder.itemView;

            // The holder keeps no view references, so each bind finds its five text views by id.
            TextView textView = itemView.findViewById(ViewIds.textViewNumber);

            Intrinsics.checkExpressionValueIsNotNull(textView, "textViewNumber");
            textView.setText(details.getRealID());
            textView = itemView.findViewById(ViewIds.textViewUserName);

            Intrinsics.checkExpressionValueIsNotNull(textView, "textViewUserName");
            textView.setText(details.getName());
            textView = itemView.findViewById(ViewIds.textViewBeginTime);

            Intrinsics.checkExpressionValueIsNotNull(textView, "textViewBeginTime");
            String beginTime = details.getBTime();
            // A null begin time is passed as an empty string, so the sign-in template still
            // formats without inserting "null".
            textView.setText(context.getString(R.string.item_detail_sign_in, beginTime == null ? "" : beginTime));
            textView = itemView.findViewById(ViewIds.textViewEndTime);

            Intrinsics.checkExpressionValueIsNotNull(textView, "textViewEndTime");
            String endTime = details.getETime();
            textView.setText(context.getString(R.string.item_detail_sign_out, endTime != null ? endTime : ""));
            textView = itemView.findViewById(ViewIds.textViewRole);

            Intrinsics.checkExpressionValueIsNotNull(textView, "textViewRole");
            Integer roleId = details.getRoleId();
            // A missing role id falls back to 1.
            int id = roleId != null ? roleId : 1;
            // name of the first role with this id, or the default role name
            List<Role> roles = viewModel.getRoleListLiveData().getValue();
            String roleName = "\u961f\u5458";
            // The role list comes from the LiveData's current value. If that is null, as it is
            // before any value is posted, the row keeps the default name until it is bound again.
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            throw null;
        }
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_details, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");

        // The long-click listener is attached once per holder rather than on each bind. It reads
        // the holder's adapter position when pressed, so it stays correct after the holder is
        // rebound to another row.
        AttendanceDetailsAdapter.DetailsViewHolder vh = new DetailsViewHolder(view);
        View itemView = vh.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        itemView.setLongClickable(true);
        vh.itemView.setOnLongClickListener(new DetailsLongClickListener(this, vh));
        return vh;
    }

}
