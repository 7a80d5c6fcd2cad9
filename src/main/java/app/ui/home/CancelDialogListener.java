package app.ui.home;

import android.content.DialogInterface;

import k.k_2;
import k.p.b.l_2;
import k.p.c.h_2;
import k.p.c.i_2;

public final class CancelDialogListener extends i_2 implements l_2<DialogInterface, k_2> {
    /**
     * The listener keeps no state, so one shared instance is reused. Apart from the null argument
     * check, a click has no effect.
     */
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public Object i(Object o) {
        DialogInterface it = (DialogInterface) o;
        if (it == null) {
            h_2.f("it");
            throw null;
        }

        return k_2.a;
    }

    public CancelDialogListener() {
        super(1);
    }
}
