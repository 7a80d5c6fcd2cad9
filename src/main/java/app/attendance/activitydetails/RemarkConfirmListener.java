/*
 * Saves the typed remark onto the fragment's activity model and then starts the upload coroutine
 * in the fragment's lifecycle scope. It reaches the fragment through the input builder, so it
 * needs no reference of its own.
 */
package app.attendance.activitydetails;

import android.content.DialogInterface;
import android.widget.EditText;

import com.android.attendance.model.Activity;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * A function that will be called when user enter the remark and click confirm
 */
public final class RemarkConfirmListener extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    public final RemarkInputBuilder inputBuilder;
    public final EditText remarkInput;

    public RemarkConfirmListener(RemarkInputBuilder inputBuilder, EditText remarkInput) {
        super(1);
        this.inputBuilder = inputBuilder;
        this.remarkInput = remarkInput;
    }

    @Override
    public Unit invoke(DialogInterface dialog) {
        if (dialog == null) {
            Intrinsics.checkParameterIsNotNull(dialog, "it");
            throw null;
        }
        // The text is read at click time, so it holds whatever the user typed. With no activity
        // model the remark is dropped, but the upload still starts.
        Activity activity = this.inputBuilder.dialogBuilder.fragment.activity;
        if (activity != null) {
            activity.setRemark(this.remarkInput.getText().toString());
        }
        // The lifecycle scope cancels the coroutine when the fragment is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.inputBuilder.dialogBuilder.fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UploadResultToast(this, null));
        return Unit.INSTANCE;
    }
}
