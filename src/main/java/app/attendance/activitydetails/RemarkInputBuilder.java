package app.attendance.activitydetails;

import android.content.Context;
import android.text.Editable;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.EditText;

import com.android.attendance.model.Activity;

import k.k_2;
import k.p.b.l_2;
import k.p.c.h_2;
import k.p.c.i_2;

import o.a.a.a$a;

/**
 * A function to build more detailed option that let user enter the remark of the activity
 */
public final class RemarkInputBuilder extends i_2 implements l_2<ViewManager, k_2> {
    public final ActivityRemarkDialogBuilder dialogBuilder;
    public final o.a.a.b alert;

    public RemarkInputBuilder(ActivityRemarkDialogBuilder dialogBuilder, o.a.a.b alert) {
        super(1);
        this.dialogBuilder = dialogBuilder;
        this.alert = alert;
    }

    @Override
    public Object i(Object o1) {
        ViewManager $receiver = (ViewManager) o1;
        if ($receiver == null) {
            h_2.f("$receiver");
            throw null;
        }

        o.a.a.a viewFactories = o.a.a.a.b;
        l_2<Context, EditText> editTextFactory = o.a.a.a.a_4;
        ViewManager viewManager = $receiver;
        Context context = null;
        // The parent decides where the context comes from. A ViewGroup supplies its own, an
        // o.a.a.e supplies d(), and any other parent throws o.a.a.g_2.
        if (viewManager instanceof ViewGroup) {
            context = ((ViewGroup) viewManager).getContext();
            h_2.b(context, "manager.context");
        } else {
            if (viewManager instanceof o.a.a.e) {
                context = ((o.a.a.e) viewManager).d();
            } else {
                throw new o.a.a.g_2(viewManager + " is the wrong parent");
            }
        }
        if (context == null) {
            h_2.f("ctx");
            throw null;
        }
        a$a factory = (a$a) editTextFactory;
        EditText editText = (EditText) factory.i(context);
        EditText it = editText;
        // This prefills the field with the current remark. With no Activity or a null remark, the
        // field stays as the factory made it.
        Activity it2 = this.dialogBuilder.fragment.activity;
        if (it2 != null) {
            String remark = it2.getRemark();
            if (remark != null) {
                it.setText(Editable.Factory.getInstance().newEditable(remark));
            }
        }
        // This repeats the parent check above, so attaching follows the same branch that produced
        // the context.
        if (viewManager instanceof ViewGroup) {
            ((ViewGroup) viewManager).addView(editText);
        } else {
            if (viewManager instanceof o.a.a.e) {
                viewManager.addView(editText, null);
            } else {
                throw new o.a.a.g_2(viewManager + " is the wrong parent");
            }
        }
        EditText remarkInput = (EditText) editText;
        // Buttons are added only after the field exists, because RemarkConfirmListener keeps this
        // EditText and reads it on OK.
        this.alert.g(android.R.string.ok, new RemarkConfirmListener(this, remarkInput));
        this.alert.f(android.R.string.cancel, IgnoreDialogListener.INSTANCE);
        return k_2.a;
    }
}
