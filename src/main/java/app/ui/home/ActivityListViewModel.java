/*
 * View model for the activity list that builds its own repository from the application and exposes
 * that repository's activity LiveData unchanged.
 */
package app.ui.home;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.android.attendance.model.Activity;

import app.repository.ActivityRepository;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityListViewModel extends AndroidViewModel {
    public final ActivityRepository repository;
    public final LiveData<List<Activity>> activities;

    public ActivityListViewModel(Application application) {
        super(application);
        if (application == null) {
            Intrinsics.checkParameterIsNotNull(application, "application");
            throw null;
        }

        this.repository = new ActivityRepository(application);
        // The same LiveData object is shared, so observers see every update the repository makes.
        this.activities = this.repository.activities;
    }
}
