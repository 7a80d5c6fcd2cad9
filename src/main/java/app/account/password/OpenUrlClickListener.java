package app.account.password;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import i.k.d.o_2;

import k.k_2;
import k.p.b.l_2;
import k.p.c.h_2;
import k.p.c.i_2;

public final class OpenUrlClickListener extends i_2 implements l_2<DialogInterface, k_2> {
    public final AboutUsDialogBuilder owner;

    public OpenUrlClickListener(AboutUsDialogBuilder owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object i(Object o) {
        DialogInterface it = (DialogInterface) o;
        if (it == null) {
            h_2.f("it");
            throw null;
        }

        // This builds an ACTION_VIEW intent for the URL held in info, read at click time rather
        // than when the dialog was built.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(this.owner.info.getUrl()));
        Fragment fragment = this.owner.fragmentHolder.this$1.this$0;
        o_2 host = fragment.w;
        if (host != null) {
            i.k.d.e activity = ((i.k.d.e.a) host).this$0;
            // activity.q is set around the start call and cleared in finally, so it is reset even
            // when starting throws.
            activity.q = true;
            try {
                i.h.d.a.j(activity, intent, -1, null);
            } finally {
                activity.q = false;
            }
        } else {
            // A detached fragment has no host, so a click then throws instead of opening the URL.
            throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
        }

        return k_2.a;
    }
}
