/*
 * Shared, stateless handler for a dialog button that returns without acting, and its single
 * INSTANCE is reused because it holds no fields. A null dialog still throws, since the null check
 * runs first.
 */
package app.account.password;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CloseDialogListener extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    public static final CloseDialogListener INSTANCE = new CloseDialogListener();

    @Override
    public Unit invoke(DialogInterface dialog) {
        if (dialog == null) {
            Intrinsics.checkParameterIsNotNull(dialog, "it");
            throw null;
        }

        return Unit.INSTANCE;
    }

    public CloseDialogListener() {
        super(1);
    }
}
