package app.ui.home;

import android.content.DialogInterface;

import com.android.attendance.model.Activity;
import com.android.attendance.ui.home.HomeFragment$DeleteConfirmDialog;

import app.repository.ActivityRepository;
import app.repository.InsertActivityRunnable;

import java.util.concurrent.ExecutorService;

import k.k_2;
import k.p.b.l_2;
import k.p.c.h_2;
import k.p.c.i_2;

public final class ConfirmSyncClickListener extends i_2 implements l_2<DialogInterface, k_2> {
    public final HomeFragment$DeleteConfirmDialog homeFragment;

    public ConfirmSyncClickListener(HomeFragment$DeleteConfirmDialog homeFragment) {
        super(1);
        this.homeFragment = homeFragment;
    }

    @Override
    public Object i(Object o) {
        DialogInterface it = (DialogInterface) o;
        if (it == null) {
            h_2.f("it");
            throw null;
        }

        // The view model is looked up at click time. The insert is handed to the repository's
        // executor rather than run here.
        ActivityListViewModel viewModel = (ActivityListViewModel) this.homeFragment.fragment.viewModel.getValue();
        Activity activity = this.homeFragment.activity;
        // A null activity ends in a throw before anything is queued, so nothing is inserted.
        if (activity == null) {
            h_2.f("user");
            throw null;
        }
        ActivityRepository activityRepository = viewModel.repository;
        ((ExecutorService) activityRepository.executor.getValue()).execute(new InsertActivityRunnable(activityRepository, activity));
        return k_2.a;
    }
}
