/*
 * On click, opens the URL from the owning builder's version info with a view intent started from
 * the handler's fragment.
 */
package app.account.password;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenUrlClickListener extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    public final AboutUsDialogBuilder owner;

    public OpenUrlClickListener(AboutUsDialogBuilder owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Unit invoke(DialogInterface dialog) {
        if (dialog == null) {
            Intrinsics.checkParameterIsNotNull(dialog, "it");
            throw null;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.parse does not check the text, so a malformed URL fails only when the system looks
        // for an app to open it. startActivity throws if no app can.
        intent.setData(Uri.parse(this.owner.info.getUrl()));
        Fragment fragment = this.owner.fragmentHolder.fragment;
        fragment.startActivity(intent);

        return Unit.INSTANCE;
    }
}
