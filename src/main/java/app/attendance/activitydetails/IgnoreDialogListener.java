package app.attendance.activitydetails;

import android.content.DialogInterface;

import k.k_2;
import k.p.b.l_2;
import k.p.c.h_2;
import k.p.c.i_2;

/**
 * A function doing nothing when user click cancel option
 */
public final class IgnoreDialogListener extends i_2 implements l_2<DialogInterface, k_2> {
    /**
     * The listener keeps no state, so one shared instance serves every cancel button.
     */
    public static final IgnoreDialogListener INSTANCE = new IgnoreDialogListener();

    @Override
    public Object i(Object o) {
        DialogInterface it = (DialogInterface) o;
        if (it == null) {
            h_2.f("it");
            throw null;
        }
        return k_2.a;
    }

    public IgnoreDialogListener() {
        super(1);
    }
}
