package app.ui.home;

import android.content.DialogInterface;

import com.android.attendance.model.Activity;
import com.android.attendance.ui.home.DeleteConfirmDialog;

import app.repository.ActivityRepository;
import app.repository.DeleteActivityRunnable;

import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfirmDeleteClickListener extends Lambda implements Function1 {
    public final DeleteConfirmDialog dialog;

    public ConfirmDeleteClickListener(DeleteConfirmDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object o) {
        DialogInterface it = (DialogInterface) o;
        if (it == null) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            throw null;
        }

        // The view model is looked up at click time. The delete is handed to the repository's
        // executor rather than run here.
        ActivityListViewModel viewModel = (ActivityListViewModel) this.dialog.fragment.homeViewModel.getValue();
        Activity activity = this.dialog.activity;
        // A null activity ends in a throw before anything is queued, so nothing is deleted.
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(activity, "user");
            throw null;
        }
        ActivityRepository activityRepository = viewModel.repository;
        ((ExecutorService) activityRepository.executor.getValue()).execute(new DeleteActivityRunnable(activityRepository, activity));
        return Unit.INSTANCE;
    }
}
