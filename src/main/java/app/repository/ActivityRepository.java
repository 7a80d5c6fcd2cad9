/*
 * Holds the activity DAO and a live, newest-first list of every activity, plus AsyncTasks that
 * update or insert activities in the background. The constructor fetches the database singleton,
 * creates its ActivityDao once under the database lock, and builds the LiveData from a query on
 * tb_activity that Room's invalidation tracker re-runs whenever that table changes. update()
 * copies its arguments into an UpdateActivityTask; InsertActivityTask follows the same pattern
 * through the insertion adapter. Each task commits its write only when the write returns normally.
 */
package app.repository;

import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.attendance.dao.ActivityDao;
import app.attendance.dao.ActivityDaoImpl;
import app.attendance.dao.ActivityListQuery;

import com.android.attendance.db.AttendanceDatabase;
import com.android.attendance.db.AttendanceDatabase_Impl;
import com.android.attendance.model.Activity;

import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityRepository {
    public ActivityDao activityDao;
    /**
     * Ordered by id descending, so the activity with the highest id comes first; observers get a
     * fresh list after each write to tb_activity.
     */
    public LiveData<List<Activity>> activities;


    /**
     * Built by ExecutorProvider on first getValue(), giving this repository one single-thread
     * executor that is then reused.
     */
    public final Lazy executor
            = LazyKt.lazy(ExecutorProvider.instance);

    public ActivityRepository(Context context) {
        super();

        AttendanceDatabase_Impl database = (AttendanceDatabase_Impl) AttendanceDatabase.getInstance(context);
        ActivityDao dao;
        // Create the DAO once, under the database lock
        if (database._activityDao != null) {
            // Fast path when the DAO already exists; the synchronized block below checks again so
            // only one DAO is ever installed.
            dao = database._activityDao;
        } else {
            synchronized (database) {
                if (database._activityDao == null) {
                    database._activityDao = new ActivityDaoImpl(database);
                }
                dao = database._activityDao;
            }
        }
        activityDao = dao;
        ActivityDaoImpl daoImpl = (ActivityDaoImpl) dao;
        if (daoImpl == null) {
            throw null;
        }
        // The 0 means the query binds no arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from tb_activity ORDER BY id desc", 0);
        // Observes only tb_activity with inTransaction false; ActivityListQuery, given the DAO and
        // this query, is the callable that computes each new list.
        activities = daoImpl.__db.getInvalidationTracker().createLiveData(new String[]{"tb_activity"}, false, new ActivityListQuery(daoImpl, query));
    }

    /**
     * A null array fails the check; otherwise the arguments are copied and executed on a new
     * UpdateActivityTask, since an AsyncTask instance can run only once.
     */
    public final void update(Activity... activities) {
        if (activities == null) {
            Intrinsics.checkParameterIsNotNull(activities, "user");
            throw null;
        } else {
            (new UpdateActivityTask(activityDao)).execute(Arrays.copyOf(activities, activities.length));
        }
    }

    public static final class UpdateActivityTask extends AsyncTask<Activity, Void, Void> {
        public ActivityDao activityDao;

        public UpdateActivityTask(ActivityDao activityDao) {
            super();
            if (activityDao == null) {
                Intrinsics.checkParameterIsNotNull(activityDao, "activityDao");
                throw null;
            }

            this.activityDao = activityDao;
        }

        @Override
        public Void doInBackground(Activity... params) {
            if (params == null) {
                Intrinsics.checkParameterIsNotNull(params, "params");
                throw null;
            } else {
                ActivityDaoImpl daoImpl = (ActivityDaoImpl) this.activityDao;
                Activity[] activities = Arrays.copyOf(params, params.length);
                daoImpl.__db.assertNotMainThread();
                daoImpl.__db.beginTransaction();
                // The finally call runs even if the update throws; setTransactionSuccessful() only after it returns
                // normally.
                try {
                    // Each activity is updated by its primary key in one transaction; rows with no
                    // match are skipped.
                    daoImpl.__updateAdapterOfActivity.handleMultiple(activities);
                    daoImpl.__db.setTransactionSuccessful();
                } finally {
                    daoImpl.__db.endTransaction();
                }
                return null;
            }
        }
    }


    public static final class InsertActivityTask extends AsyncTask<Activity, Void, Void> {
        public ActivityDao activityDao;


        public InsertActivityTask(ActivityDao activityDao) {
            super();
            if (activityDao == null) {
                Intrinsics.checkParameterIsNotNull(activityDao, "activityDao");
                throw null;
            }
            this.activityDao = activityDao;
        }

        @Override
        public Void doInBackground(Activity... params) {
            if (params == null) {
                Intrinsics.checkParameterIsNotNull(params, "params");
                throw null;
            } else {
                ActivityDaoImpl daoImpl = (ActivityDaoImpl) this.activityDao;
                Activity[] activities = Arrays.copyOf(params, params.length);
                daoImpl.__db.assertNotMainThread();
                daoImpl.__db.beginTransaction();
                // The finally call runs even if the insert throws; setTransactionSuccessful() only after it returns
                // normally.
                try {
                    // All activities are inserted in one transaction, so a failure on any of them
                    // rolls back the whole batch.
                    daoImpl.__insertionAdapterOfActivity.insert(activities);
                    daoImpl.__db.setTransactionSuccessful();
                } finally {
                    daoImpl.__db.endTransaction();
                }
                return null;
            }
        }
    }
}
