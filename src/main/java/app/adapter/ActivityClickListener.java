/*
 * Handles a tap on an activity row. It packs the row's Activity under "ACTIVITY" and its name
 * under "title" into a Bundle, and navigates with that Bundle along
 * R.id.action_navigation_home_to_activityDetailsFragment2. It then passes the same Activity to the
 * adapter's onItemClickListener, if one is set. Each lookup goes through
 * ActivityAdapter.activityAt with the holder's adapter position, read at click time.
 */
package app.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.android.attendance.R;
import com.android.attendance.model.Activity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityClickListener implements View.OnClickListener {
    public final ActivityAdapter adapter;
    public final ActivityAdapter.ActivityViewHolder holder;

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ACTIVITY", ActivityAdapter.activityAt(adapter, holder.getAdapterPosition()));
        bundle.putString("title", ActivityAdapter.activityAt(adapter, holder.getAdapterPosition()).getActivityName());

        View itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        // findNavController walks up from the row's view to the NavController that hosts it.
        NavController controller = Navigation.findNavController(itemView);
        Intrinsics.checkExpressionValueIsNotNull(controller, "Navigation.findNavController(this)");
        controller.navigate(R.id.action_navigation_home_to_activityDetailsFragment2, bundle, null);
        // Navigation always runs first, and the callback is skipped when no listener is set.
        Function1 listener = adapter.onItemClickListener;
        if (listener != null) {
            Activity activity = ActivityAdapter.activityAt(adapter, holder.getAdapterPosition());
            Intrinsics.checkExpressionValueIsNotNull(activity, "getItem(holder.adapterPosition)");
            listener.invoke(activity);
        }
    }

    public ActivityClickListener(ActivityAdapter adapter, ActivityAdapter.ActivityViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

}
