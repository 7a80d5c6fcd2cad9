/*
 * Builds the remark text field inside the given parent, seeds it with any remark already stored on
 * the fragment's activity model, and registers OK and Cancel on the alert it was given. The
 * buttons are added here, so the alert has them only after invoke has run.
 */
package app.attendance.activitydetails;

import android.content.Context;
import android.text.Editable;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.EditText;

import com.android.attendance.model.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.Sdk27ViewsKt;

/**
 * A function to build more detailed option that let user enter the remark of the activity
 */
public final class RemarkInputBuilder extends Lambda<Unit> implements Function1<ViewManager, Unit> {
    public final ActivityRemarkDialogBuilder dialogBuilder;
    public final AlertBuilder alert;

    public RemarkInputBuilder(ActivityRemarkDialogBuilder dialogBuilder, AlertBuilder alert) {
        super(1);
        this.dialogBuilder = dialogBuilder;
        this.alert = alert;
    }

    @Override
    public Unit invoke(ViewManager viewManager) {
        if (viewManager == null) {
            Intrinsics.checkParameterIsNotNull(viewManager, "$receiver");
            throw null;
        }

        // Anko's editText builds the field with the parent's context and adds it to the parent.
        EditText remarkInput = Sdk27ViewsKt.editText(viewManager, view -> Unit.INSTANCE);
        // With no activity model, or with a null remark, the field starts empty.
        Activity activity = this.dialogBuilder.fragment.activity;
        if (activity != null) {
            String remark = activity.getRemark();
            if (remark != null) {
                remarkInput.setText(Editable.Factory.getInstance().newEditable(remark));
            }
        }
        // The confirm listener keeps this field, so it reads the text at the moment OK is pressed
        // rather than the seeded value.
        this.alert.positiveButton(android.R.string.ok, new RemarkConfirmListener(this, remarkInput));
        this.alert.negativeButton(android.R.string.cancel, IgnoreDialogListener.INSTANCE);
        return Unit.INSTANCE;
    }
}
