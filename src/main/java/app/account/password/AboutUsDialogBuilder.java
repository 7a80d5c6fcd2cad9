/*
 * Fills an alert with a yes button that opens the version's URL and a no button that does nothing
 * further. The builder keeps the handler and the version info so the yes listener can reach both
 * when it is clicked.
 */
package app.account.password;

import android.content.DialogInterface;

import com.android.attendance.model.VersionInfo;
import com.android.attendance.ui.fragment.AbountUsFragment.UpdateHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AlertBuilder;

public final class AboutUsDialogBuilder extends Lambda<Unit> implements Function1<AlertBuilder<? extends DialogInterface>, Unit> {
    public final UpdateHandler fragmentHolder;
    public final VersionInfo info;

    public AboutUsDialogBuilder(UpdateHandler fragmentHolder, VersionInfo versionInfo) {
        super(1);
        this.fragmentHolder = fragmentHolder;
        this.info = versionInfo;
    }

    @Override
    public Unit invoke(AlertBuilder<? extends DialogInterface> alert) {
        if (alert == null) {
            Intrinsics.checkParameterIsNotNull(alert, "$receiver");
            throw null;
        }

        // Passing this rather than the URL means the URL and the fragment are read only when the
        // button is pressed.
        alert.positiveButton(android.R.string.yes, new OpenUrlClickListener(this));
        alert.negativeButton(android.R.string.no, CloseDialogListener.INSTANCE);
        return Unit.INSTANCE;
    }
}
