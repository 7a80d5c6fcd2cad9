/*
 * Holds a single shared INSTANCE, since the handler keeps no state and every cancel button can
 * reuse it.
 */
package app.attendance.activitydetails;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * A function doing nothing when user click cancel option
 */
public final class IgnoreDialogListener extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    public static final IgnoreDialogListener INSTANCE = new IgnoreDialogListener();

    @Override
    public Unit invoke(DialogInterface dialog) {
        // This null check is the only work done, and a null dialog throws instead of returning
        // Unit.
        if (dialog == null) {
            Intrinsics.checkParameterIsNotNull(dialog, "it");
            throw null;
        }
        return Unit.INSTANCE;
    }

    public IgnoreDialogListener() {
        super(1);
    }
}
