/*
 * Reads and writes Activity rows in tb_activity. Three statement adapters hold insert,
 * delete-by-id and update-by-id SQL, and each bind method fills the ? placeholders from the
 * Activity getters, binding SQL NULL for any null field. getActivityById binds the id into a
 * one-parameter query and wraps an ActivityQuery in LiveData. That LiveData reruns the query
 * whenever tb_activity is invalidated. In every adapter, placeholder numbers must follow the
 * column order written in its SQL string, or values land in the wrong columns.
 */
package app.attendance.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.attendance.model.Activity;

public final class ActivityDaoImpl implements ActivityDao {
    /**
     * The database every statement and query here runs on; ActivityQuery reaches it as dao.__db.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<Activity> __insertionAdapterOfActivity;

    public final EntityDeletionOrUpdateAdapter<Activity> __deletionAdapterOfActivity;

    public final EntityDeletionOrUpdateAdapter<Activity> __updateAdapterOfActivity;

    public ActivityDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfActivity = new EntityInsertionAdapter<Activity>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict, such as an existing id, fail the
                // statement. A null id binds NULL, so SQLite assigns the next AUTOINCREMENT key.
                return "INSERT OR ABORT INTO `tb_activity` (`id`,`activityName`,`date`,`userId`,`userName`,`typeName`,`typeId`,`deptId`,`place`,`remark`,`check`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Activity activity) {
                // Each null check must come before the assignment below, because unboxing a null
                // getter result into a primitive would throw NullPointerException.
                if (activity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    // Placeholder 1 is id, the first column in the INSERT list; indexes are
                    // 1-based.
                    long id = activity.getId();
                    statement.bindLong(1, id);
                }
                if (activity.getActivityName() == null) {
                    statement.bindNull(2);
                } else {
                    String activityName = activity.getActivityName();
                    statement.bindString(2, activityName);
                }
                if (activity.getDate() == null) {
                    statement.bindNull(3);
                } else {
                    String date = activity.getDate();
                    statement.bindString(3, date);
                }
                if (activity.getUserId() == null) {
                    statement.bindNull(4);
                } else {
                    String userId = activity.getUserId();
                    statement.bindString(4, userId);
                }
                if (activity.getUserName() == null) {
                    statement.bindNull(5);
                } else {
                    String userName = activity.getUserName();
                    statement.bindString(5, userName);
                }
                if (activity.getTypeName() == null) {
                    statement.bindNull(6);
                } else {
                    String typeName = activity.getTypeName();
                    statement.bindString(6, typeName);
                }
                if (activity.getTypeId() == null) {
                    statement.bindNull(7);
                } else {
                    long typeId = activity.getTypeId();
                    statement.bindLong(7, typeId);
                }
                if (activity.getDeptId() == null) {
                    statement.bindNull(8);
                } else {
                    long deptId = activity.getDeptId();
                    statement.bindLong(8, deptId);
                }
                if (activity.getPlace() == null) {
                    statement.bindNull(9);
                } else {
                    String place = activity.getPlace();
                    statement.bindString(9, place);
                }
                if (activity.getRemark() == null) {
                    statement.bindNull(10);
                } else {
                    String remark = activity.getRemark();
                    statement.bindString(10, remark);
                }
                // check is placeholder 11, the last of the 11 columns, so the count of ? in the
                // INSERT string must stay at 11.
                if (activity.getCheck() == null) {
                    statement.bindNull(11);
                } else {
                    long check = activity.getCheck();
                    statement.bindLong(11, check);
                }
            }
        };
        this.__deletionAdapterOfActivity = new EntityDeletionOrUpdateAdapter<Activity>(database) {
            @Override
            public String createQuery() {
                // Deletes by primary key only, so bind sets just placeholder 1.
                return "DELETE FROM `tb_activity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Activity activity) {
                // A null id binds NULL, and `id` = NULL is never true in SQL, so the delete
                // removes no row.
                if (activity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    long id = activity.getId();
                    statement.bindLong(1, id);
                }
            }
        };
        this.__updateAdapterOfActivity = new EntityDeletionOrUpdateAdapter<Activity>(database) {
            @Override
            public String createQuery() {
                // Twelve placeholders: eleven SET values in column order, then the WHERE key as
                // 12.
                return "UPDATE OR ABORT `tb_activity` SET `id` = ?,`activityName` = ?,`date` = ?,`userId` = ?,`userName` = ?,`typeName` = ?,`typeId` = ?,`deptId` = ?,`place` = ?,`remark` = ?,`check` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Activity activity) {
                if (activity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    long id = activity.getId();
                    statement.bindLong(1, id);
                }
                if (activity.getActivityName() == null) {
                    statement.bindNull(2);
                } else {
                    String activityName = activity.getActivityName();
                    statement.bindString(2, activityName);
                }
                if (activity.getDate() == null) {
                    statement.bindNull(3);
                } else {
                    String date = activity.getDate();
                    statement.bindString(3, date);
                }
                if (activity.getUserId() == null) {
                    statement.bindNull(4);
                } else {
                    String userId = activity.getUserId();
                    statement.bindString(4, userId);
                }
                if (activity.getUserName() == null) {
                    statement.bindNull(5);
                } else {
                    String userName = activity.getUserName();
                    statement.bindString(5, userName);
                }
                if (activity.getTypeName() == null) {
                    statement.bindNull(6);
                } else {
                    String typeName = activity.getTypeName();
                    statement.bindString(6, typeName);
                }
                if (activity.getTypeId() == null) {
                    statement.bindNull(7);
                } else {
                    long typeId = activity.getTypeId();
                    statement.bindLong(7, typeId);
                }
                if (activity.getDeptId() == null) {
                    statement.bindNull(8);
                } else {
                    long deptId = activity.getDeptId();
                    statement.bindLong(8, deptId);
                }
                if (activity.getPlace() == null) {
                    statement.bindNull(9);
                } else {
                    String place = activity.getPlace();
                    statement.bindString(9, place);
                }
                if (activity.getRemark() == null) {
                    statement.bindNull(10);
                } else {
                    String remark = activity.getRemark();
                    statement.bindString(10, remark);
                }
                if (activity.getCheck() == null) {
                    statement.bindNull(11);
                } else {
                    long check = activity.getCheck();
                    statement.bindLong(11, check);
                }
                // The WHERE key reuses getId(), the same value written to SET `id`, so the row
                // keeps its key. With a null id the WHERE matches nothing and no row changes.
                if (activity.getId() == null) {
                    statement.bindNull(12);
                } else {
                    long whereId = activity.getId();
                    statement.bindLong(12, whereId);
                }
            }
        };
    }

    @Override
    public LiveData<Activity> getActivityById(int id) {
        // Takes a RoomSQLiteQuery with room for one bound argument; ActivityQuery.finalize
        // releases it back.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from tb_activity WHERE id = ?", 1);
        // The int id widens to long for bindLong; for example id 7 gives WHERE id = 7.
        query.bindLong(1, id);
        // The LiveData watches only tb_activity, and false means the query does not run inside a
        // transaction. While the LiveData is observed, each change to tb_activity runs
        // ActivityQuery.call() again and emits the new Activity, or null when no row has that id.
        return __db.getInvalidationTracker().createLiveData(new String[]{"tb_activity"}, false, new ActivityQuery(this, query));
    }
}
