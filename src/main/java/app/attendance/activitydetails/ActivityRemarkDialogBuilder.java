package app.attendance.activitydetails;

import android.content.Context;
import android.content.DialogInterface;

import com.android.attendance.ui.activity.ActivityDetailsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AnkoContextImpl;

/**
 * A Alert dialog builder to let user enter the remark of the activity
 */
public final class ActivityRemarkDialogBuilder extends Lambda<Unit> implements Function1<AlertBuilder<? extends DialogInterface>, Unit> {
    public final ActivityDetailsFragment fragment;

    public ActivityRemarkDialogBuilder(ActivityDetailsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(AlertBuilder<? extends DialogInterface> alert) {
        if (alert == null) {
            Intrinsics.checkParameterIsNotNull(alert, "$receiver");
            throw null;
        }

        // The field is built into viewContext first. Only then is viewContext.getView() passed to
        // alert.setCustomView, so the field and both buttons already exist at that call.
        RemarkInputBuilder remarkInputBuilder = new RemarkInputBuilder(this, alert);
        Context context = alert.getCtx();
        AnkoContextImpl viewContext = new AnkoContextImpl<>(context, context, false);
        remarkInputBuilder.invoke(viewContext);
        alert.setCustomView(viewContext.getView());
        return Unit.INSTANCE;
    }
}
