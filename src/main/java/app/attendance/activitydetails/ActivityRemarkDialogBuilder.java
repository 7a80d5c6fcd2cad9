package app.attendance.activitydetails;

import android.content.Context;
import android.content.DialogInterface;

import com.android.attendance.ui.activity.ActivityDetailsFragment;

import k.k_2;
import k.p.b.l_2;
import k.p.c.h_2;
import k.p.c.i_2;

/**
 * A Alert dialog builder to let user enter the remark of the activity
 */
public final class ActivityRemarkDialogBuilder extends i_2 implements l_2<o.a.a.b<? extends DialogInterface>, k_2> {
    public final ActivityDetailsFragment fragment;

    public ActivityRemarkDialogBuilder(ActivityDetailsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object i(Object o1) {
        o.a.a.b alert = (o.a.a.b) o1;
        if (alert == null) {
            h_2.f("$receiver");
            throw null;
        }

        // The field is built into viewContext first. Only then is viewContext.b() passed to
        // alert.e, so the field and both buttons already exist at that call.
        RemarkInputBuilder remarkInputBuilder = new RemarkInputBuilder(this, alert);
        Context context = alert.d();
        o.a.a.f_2 viewContext = new o.a.a.f_2<>(context, context, false);
        remarkInputBuilder.i(viewContext);
        alert.e(viewContext.b());
        return k_2.a;
    }
}
