package app.repository;

import app.attendance.dao.ActivityDao;
import app.attendance.dao.ActivityDaoImpl;

import com.android.attendance.model.Activity;

/**
 * Deletes one Activity through the repository's DAO on whatever thread runs it.
 */
public final class DeleteActivityRunnable implements Runnable {


    @Override
    public final void run() {
        ActivityDao dao = this.repository.activityDao;
        Activity[] activities = new Activity[]{this.activity};
        ActivityDaoImpl daoImpl = (ActivityDaoImpl) dao;
        daoImpl.__db.b();
        daoImpl.__db.c();
        // e() in finally runs even if the delete throws; i() only after it returns normally.
        try {
            daoImpl.__deletionAdapterOfActivity.e(activities);
            daoImpl.__db.i();
        } finally {
            daoImpl.__db.e();
        }
    }

    public DeleteActivityRunnable(ActivityRepository repository, Activity activity) {
        this.repository = repository;
        this.activity = activity;
    }

    public final ActivityRepository repository;
    public final Activity activity;
}
