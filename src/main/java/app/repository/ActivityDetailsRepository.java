/*
 * Gives access to the attendance detail table through the shared database's ActivityDetailsDao and
 * deletes detail rows off the main thread. The constructor fetches the database singleton,
 * creating its DAO on first use, and the DeleteDetailsTask AsyncTask takes that DAO and removes
 * the records passed to execute() inside one transaction. The coroutine actions in this package
 * read activityDetailsDao from an instance of this class.
 */
package app.repository;

import android.content.Context;
import android.os.AsyncTask;

import app.attendance.dao.ActivityDetailsDao;
import app.attendance.dao.ActivityDetailsDaoImpl;

import com.android.attendance.db.AttendanceDatabase;
import com.android.attendance.db.AttendanceDatabase_Impl;
import com.android.attendance.model.ActivityDetails;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityDetailsRepository {
    public ActivityDetailsDao activityDetailsDao;

    public ActivityDetailsRepository(Context context) {
        super();

        AttendanceDatabase_Impl database = (AttendanceDatabase_Impl) AttendanceDatabase.getInstance(context);
        ActivityDetailsDao dao;
        // Create the DAO once, under the database lock
        if (database._activityDetailsDao != null) {
            // Fast path: the DAO was already created, so no lock is taken.
            dao = database._activityDetailsDao;
        } else {
            synchronized (database) {
                // Checked again inside the lock so two threads racing here still install only one
                // DAO.
                if (database._activityDetailsDao == null) {
                    database._activityDetailsDao = new ActivityDetailsDaoImpl(database);
                }
                dao = database._activityDetailsDao;
            }
        }
        activityDetailsDao = dao;
    }

public static final class DeleteDetailsTask extends AsyncTask<ActivityDetails, Void, Void>{
        public ActivityDetailsDao activityDetailsDao;

        public DeleteDetailsTask(ActivityDetailsDao activityDetailsDao) {
            super();
            if (activityDetailsDao == null) {
                Intrinsics.checkParameterIsNotNull(activityDetailsDao, "activityDetailsDao");
                throw null;
            }
            this.activityDetailsDao = activityDetailsDao;


        }

//        参数params使用vararg声明
// 这样就可以直接传递多个参数实现异步操作，不用写其他的方法类声明了
        @Override
        public Void doInBackground(ActivityDetails... params) {
            if (params == null) {
                Intrinsics.checkParameterIsNotNull(params, "params");
                throw null;
            }

            ActivityDetailsDaoImpl daoImpl = (ActivityDetailsDaoImpl) this.activityDetailsDao;
            ActivityDetails[] details = Arrays.copyOf(params,
                    params.length);
            // Throws on the main thread unless the database was built to allow main-thread
            // queries, which is why the work sits in doInBackground.
            daoImpl.__db.assertNotMainThread();
            daoImpl.__db.beginTransaction();
            // The finally call runs whether or not the delete throws; setTransactionSuccessful() is reached only when it
            // returns normally.
            try {
                // All given rows are deleted in this one transaction; an empty array commits
                // without deleting anything.
                daoImpl.__deletionAdapterOfActivityDetails.handleMultiple(details);
                daoImpl.__db.setTransactionSuccessful();
            } finally {
                daoImpl.__db.endTransaction();
            }

            return null;
        }
}

}
