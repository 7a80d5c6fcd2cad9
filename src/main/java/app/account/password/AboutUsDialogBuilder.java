package app.account.password;

import android.content.DialogInterface;

import com.android.attendance.model.VersionInfo;
import com.android.attendance.ui.fragment.AbountUsFragment$UpdateCheck$UpdateHandler;

import k.k_2;
import k.p.b.l_2;
import k.p.c.h_2;
import k.p.c.i_2;

public final class AboutUsDialogBuilder extends i_2 implements l_2<o.a.a.b<? extends DialogInterface>, k_2> {
    public final AbountUsFragment$UpdateCheck$UpdateHandler fragmentHolder;
    public final VersionInfo info;

    public AboutUsDialogBuilder(AbountUsFragment$UpdateCheck$UpdateHandler fragmentHolder, VersionInfo versionInfo) {
        super(1);
        this.fragmentHolder = fragmentHolder;
        this.info = versionInfo;
    }

    @Override
    public Object i(Object o1) {
        o.a.a.b alert = (o.a.a.b) o1;
        if (alert == null) {
            h_2.f("$receiver");
            throw null;
        }

        // OpenUrlClickListener reads info and the fragment through this builder when clicked. The
        // no button gets a listener that does nothing.
        alert.g(android.R.string.yes, new OpenUrlClickListener(this));
        alert.f(android.R.string.no, CloseDialogListener.INSTANCE);
        return k_2.a;
    }
}
