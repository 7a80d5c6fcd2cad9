package app.attendance.activitydetails;

import android.content.DialogInterface;
import android.widget.EditText;

import com.android.attendance.model.Activity;

import i.m.m_2;

import k.k_2;
import k.p.b.l_2;
import k.p.c.h_2;
import k.p.c.i_2;

/**
 * A function that will be called when user enter the remark and click confirm
 */
public final class RemarkConfirmListener extends i_2 implements l_2<DialogInterface, k_2> {
    public final RemarkInputBuilder inputBuilder;
    public final EditText remarkInput;

    public RemarkConfirmListener(RemarkInputBuilder inputBuilder, EditText remarkInput) {
        super(1);
        this.inputBuilder = inputBuilder;
        this.remarkInput = remarkInput;
    }

    @Override
    public Object i(Object o) {
        DialogInterface it = (DialogInterface) o;
        if (it == null) {
            h_2.f("it");
            throw null;
        }
        // The typed text replaces the remark on the fragment's Activity. If that Activity is null
        // the text is dropped, but the step below still runs.
        Activity it2 = this.inputBuilder.dialogBuilder.fragment.activity;
        if (it2 != null) {
            it2.setRemark(this.remarkInput.getText().toString());
        }
        // This runs after setRemark, so the new remark is already stored when UploadResultToast is
        // created.
        k.f_2.K(m_2.a(this.inputBuilder.dialogBuilder.fragment), null, null, new UploadResultToast(this, null), 3, null);
        return k_2.a;
    }
}
