package app.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;

import com.android.attendance.R;
import com.android.attendance.model.Activity;

import k.p.b.l_2;
import k.p.c.h_2;

public final class ActivityClickListener implements View.OnClickListener {
    public final ActivityAdapter adapter;
    public final ActivityAdapter.ActivityViewHolder holder;

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The destination reads the "ACTIVITY" parcelable and the "title" string.
        bundle.putParcelable("ACTIVITY", ActivityAdapter.activityAt(adapter, holder.e()));
        bundle.putString("title", ActivityAdapter.activityAt(adapter, holder.e()).getActivityName());

        View itemView = holder.a_4;
        h_2.b(itemView, "holder.itemView");
        NavController controller = h.a.a.a.a.P(itemView);
        h_2.b(controller, "Navigation.findNavController(this)");
        controller.f(R.id.action_navigation_home_to_activityDetailsFragment2, bundle, null);
        ActivityAdapter adapter = this.adapter;
        l_2 listener = adapter.onItemClickListener;
        // The listener is optional and is invoked only when one has been set.
        if (listener != null) {
            Activity activity = ActivityAdapter.activityAt(adapter, holder.e());
            h_2.b(activity, "getItem(holder.adapterPosition)");
            listener.i(activity);
        }
    }

    public ActivityClickListener(ActivityAdapter adapter, ActivityAdapter.ActivityViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

}
