/*
 * Deletes one activity through the repository's DAO inside a transaction, as a Runnable meant to
 * run off the main thread.
 */
package app.repository;

import app.attendance.dao.ActivityDaoImpl;

import com.android.attendance.model.Activity;

public final class DeleteActivityRunnable implements Runnable {


    @Override
    public final void run() {
        ActivityDaoImpl daoImpl = (ActivityDaoImpl) this.repository.activityDao;
        // Wrapped in a one-element array because the deletion adapter takes a batch.
        Activity[] activities = new Activity[]{this.activity};
        // Throws on the main thread unless main-thread queries are allowed, so this must run on a
        // background thread.
        daoImpl.__db.assertNotMainThread();
        daoImpl.__db.beginTransaction();
        // endTransaction() in finally runs even if the delete throws; setTransactionSuccessful() only after it returns normally.
        try {
            daoImpl.__deletionAdapterOfActivity.handleMultiple(activities);
            daoImpl.__db.setTransactionSuccessful();
        } finally {
            daoImpl.__db.endTransaction();
        }
    }

    public DeleteActivityRunnable(ActivityRepository repository, Activity activity) {
        this.repository = repository;
        this.activity = activity;
    }

    public final ActivityRepository repository;
    public final Activity activity;
}
