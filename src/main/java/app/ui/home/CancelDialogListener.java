/*
 * Stateless untyped handler for a dialog button that only checks its argument and returns Unit,
 * and its single INSTANCE is shared.
 */
package app.ui.home;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CancelDialogListener extends Lambda implements Function1 {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public Object invoke(Object o) {
        // An argument that is not a dialog fails here with a ClassCastException, before the null
        // check.
        DialogInterface it = (DialogInterface) o;
        if (it == null) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            throw null;
        }

        return Unit.INSTANCE;
    }

    public CancelDialogListener() {
        super(1);
    }
}
