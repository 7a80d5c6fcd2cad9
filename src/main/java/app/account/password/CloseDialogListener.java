package app.account.password;

import android.content.DialogInterface;

import k.k_2;
import k.p.b.l_2;
import k.p.c.h_2;
import k.p.c.i_2;

public final class CloseDialogListener extends i_2 implements l_2<DialogInterface, k_2> {
    /**
     * The listener keeps no state, so one shared instance serves the no button. Apart from the
     * null check, it does nothing.
     */
    public static final CloseDialogListener INSTANCE = new CloseDialogListener();

    @Override
    public Object i(Object o) {
        DialogInterface it = (DialogInterface) o;
        if (it == null) {
            h_2.f("it");
            throw null;
        }

        return k_2.a;
    }

    public CloseDialogListener() {
        super(1);
    }
}
