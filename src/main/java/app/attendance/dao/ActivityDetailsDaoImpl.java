/*
 * Implements ActivityDetailsDao over Room for the sign-in rows of activities. The constructor
 * prepares three adapters against one RoomDatabase: one for insert, one for delete and one for
 * update. It also prepares a shared statement that sets eTime for a whole activity; the public
 * methods then run those statements or ad hoc queries through that database. getActivityDetails
 * reads at most one row for an activity and realID, update and signOutAll write inside a
 * transaction, and getActivityDetailsByActivityId returns LiveData that Room re-runs when
 * tb_activity_details changes. The blocking methods check that they are called off the main thread
 * before touching the database.
 */
package app.attendance.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.AppUtils;

import com.android.attendance.model.ActivityDetails;

import java.util.List;

/**
 * DAO over tb_activity_details. Every statement below binds parameters by 1-based position, so
 * each bind index must follow the column order written in its SQL string.
 */
public final class ActivityDetailsDaoImpl implements ActivityDetailsDao {
    /**
     * The database every statement and query runs on; it also supplies the transactions, the
     * main-thread check and the invalidation tracker used below.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<ActivityDetails> __insertionAdapterOfActivityDetails;
    public final EntityDeletionOrUpdateAdapter<ActivityDetails> __deletionAdapterOfActivityDetails;
    /**
     * Used by update(): handleMultiple binds and runs its UPDATE once per entity passed in.
     */
    public final EntityDeletionOrUpdateAdapter<ActivityDetails> __updateAdapterOfActivityDetails;
    /**
     * One compiled sign-out statement shared between calls; each acquire() must be followed by
     * release(), so signOutAll pairs them in finally.
     */
    public final SharedSQLiteStatement __preparedStmtOfAllSignOut;

    /**
     * The adapters built here only supply SQL and bind values; a statement is compiled and run
     * only when a method below uses its adapter.
     */
    public ActivityDetailsDaoImpl(RoomDatabase database) {
        this.__db = database;
        /*插入*/
        __insertionAdapterOfActivityDetails = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                ActivityDetails details = (ActivityDetails) entity;
                // A null id is bound as SQL NULL rather than skipped, so each of the eight
                // placeholders always receives a value.
                if (details.getId() == null) {
                    statement.bindNull(1);
                } else {
                    long longValue = details.getId();
                    statement.bindLong(1, longValue);
                }
                if (details.getName() == null) {
                    statement.bindNull(2);
                } else {
                    String name = details.getName();
                    statement.bindString(2, name);
                }
                if (details.getRealID() == null) {
                    statement.bindNull(3);
                } else {
                    String realID = details.getRealID();
                    statement.bindString(3, realID);
                }
                if (details.getBTime() == null) {
                    statement.bindNull(4);
                } else {
                    String bTime = details.getBTime();
                    statement.bindString(4, bTime);
                }
                if (details.getETime() == null) {
                    statement.bindNull(5);
                } else {
                    String eTime = details.getETime();
                    statement.bindString(5, eTime);
                }
                if (details.getUserID() == null) {
                    statement.bindNull(6);
                } else {
                    String userID = details.getUserID();
                    statement.bindString(6, userID);
                }
                if (details.getRoleId() == null) {
                    statement.bindNull(7);
                } else {
                    // getRoleId() is an Integer; its intValue() is widened to long because
                    // bindLong is the integer binder, so roleId 3 is stored as 3.
                    long l = details.getRoleId().intValue();
                    statement.bindLong(7, l);
                }
                if (details.getActivityId() == null) {
                    statement.bindNull(8);
                } else {
                    long l = details.getActivityId().intValue();
                    statement.bindLong(8, l);
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT: in SQLite a constraint conflict, such as a duplicate id, fails this
                // statement and undoes only its own changes.
                return "INSERT OR ABORT INTO `tb_activity_details` (`id`,`name`,`realID`,`bTime`,`eTime`,`userID`,`roleId`,`activityId`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        /*删除*/
        __deletionAdapterOfActivityDetails = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                ActivityDetails details = (ActivityDetails) entity;
                if (details.getId() == null) {
                    statement.bindNull(1);
                } else {
                    long longValue = details.getId();
                    statement.bindLong(1, longValue);
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `tb_activity_details` WHERE `id` = ?";
            }
        };
        /*更新*/
        __updateAdapterOfActivityDetails = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                ActivityDetails details = (ActivityDetails) entity;
                // Positions 1 to 8 fill the SET list in the same column order as the insert;
                // position 9 is the id in the WHERE clause, so the row is found by the entity's
                // id.
                if (details.getId() == null) {
                    statement.bindNull(1);
                } else {
                    long longValue = details.getId();
                    statement.bindLong(1, longValue);
                }
                if (details.getName() == null) {
                    statement.bindNull(2);
                } else {
                    String name = details.getName();
                    statement.bindString(2, name);
                }
                if (details.getRealID() == null) {
                    statement.bindNull(3);
                } else {
                    String realID = details.getRealID();
                    statement.bindString(3, realID);
                }
                if (details.getBTime() == null) {
                    statement.bindNull(4);
                } else {
                    String bTime = details.getBTime();
                    statement.bindString(4, bTime);
                }
                if (details.getETime() == null) {
                    statement.bindNull(5);
                } else {
                    String eTime = details.getETime();
                    statement.bindString(5, eTime);
                }
                if (details.getUserID() == null) {
                    statement.bindNull(6);
                } else {
                    String userID = details.getUserID();
                    statement.bindString(6, userID);
                }
                if (details.getRoleId() == null) {
                    statement.bindNull(7);
                } else {
                    long l = details.getRoleId().intValue();
                    statement.bindLong(7, l);
                }
                if (details.getActivityId() == null) {
                    statement.bindNull(8);
                } else {
                    long l = details.getActivityId().intValue();
                    statement.bindLong(8, l);
                }
                //WHERE 条件中的 id
                if (details.getId() == null) {
                    // With a null id the WHERE becomes id = NULL, which in SQL is never true, so
                    // the update matches no row and changes nothing.
                    statement.bindNull(9);
                } else {
                    long longValue = details.getId();
                    statement.bindLong(9, longValue);
                }
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `tb_activity_details` SET `id` = ?,`name` = ?,`realID` = ?,`bTime` = ?,`eTime` = ?,`userID` = ?,`roleId` = ?,`activityId` = ? WHERE `id` = ?";
            }
        };
        __preparedStmtOfAllSignOut = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No conflict clause is written, so SQLite's default, ABORT, applies. Position 1
                // is the new eTime and position 2 the activity; an activity with no rows updates
                // zero rows without error.
                return "update tb_activity_details SET eTime=? WHERE activityId = ?";
            }
        };
    }

    /*查询*/
    public ActivityDetails getActivityDetails(String userId, int activityId) {
        // The 2 is the number of arguments the pooled query holds; the query must return to the
        // pool through release(), which the finally below does.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from tb_activity_details where activityId=? and realID=?", 2);
        // activityId fills position 1 and userId fills position 2, following the placeholder
        // order. userId is compared with the realID column, not userID.
        query.bindLong(1, activityId);
        if (userId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, userId);
        }
        // Room throws here when called on the main thread, unless the database was built to allow
        // main-thread queries.
        this.__db.assertNotMainThread();
        ActivityDetails details = null;
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            //获取列索引
            int columnIndexOrThrow_0 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // Indexes are looked up by name, so they stay right for any column order that select *
            // returns; a missing column throws IllegalArgumentException before any row is read.
            int columnIndexOrThrow_1 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndexOrThrow_2 = CursorUtil.getColumnIndexOrThrow(cursor, "realID");
            int columnIndexOrThrow_3 = CursorUtil.getColumnIndexOrThrow(cursor, "bTime");
            int columnIndexOrThrow_4 = CursorUtil.getColumnIndexOrThrow(cursor, "eTime");
            int columnIndexOrThrow_5 = CursorUtil.getColumnIndexOrThrow(cursor, "userID");
            int columnIndexOrThrow_6 = CursorUtil.getColumnIndexOrThrow(cursor, "roleId");
            int columnIndexOrThrow_7 = CursorUtil.getColumnIndexOrThrow(cursor, "activityId");
            // moveToFirst is false on an empty result, so details stays null.
            if (cursor.moveToFirst()) {
                // The numeric columns are checked with isNull first, so a stored NULL comes back
                // as null rather than a number. The string columns are read without this check.
                Long _tmpId = cursor.isNull(columnIndexOrThrow_0) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow_0));
                String _tmpName = cursor.getString(columnIndexOrThrow_1);
                String _tmpRealID = cursor.getString(columnIndexOrThrow_2);
                String _tmpBTime = cursor.getString(columnIndexOrThrow_3);
                String _tmpETime = cursor.getString(columnIndexOrThrow_4);
                String _tmpUserID = cursor.getString(columnIndexOrThrow_5);
                Integer _tmpRoleId = cursor.isNull(columnIndexOrThrow_6) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow_6));
                Integer _tmpActivityId = cursor.isNull(columnIndexOrThrow_7) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow_7));
                // Only the first row is read; if several rows share the activityId and realID, the
                // rest are ignored, and the query has no ORDER BY to fix which one comes first.
                details = new ActivityDetails(_tmpId, _tmpName, _tmpRealID, _tmpBTime, _tmpETime, _tmpUserID, _tmpRoleId, _tmpActivityId);
            }
        } finally {
            // This sits in finally, so the cursor is closed and query.release() runs even when a column
            // lookup or a read throws.
            cursor.close();
            query.release();
        }
        return details;
    }

    /*更新*/
    public void update(ActivityDetails... details) {
        __db.assertNotMainThread();
        // Each entity is updated in turn inside one transaction; if any of them throws, the rows
        // already updated in this call are rolled back too. Called with no arguments, it commits
        // an empty transaction.
        __db.beginTransaction();
        try {
            __updateAdapterOfActivityDetails.handleMultiple(details);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction() runs on both paths. setTransactionSuccessful() is reached only when
            // handleMultiple(details) returns without throwing.
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<ActivityDetails>> getActivityDetailsByActivityId(int activityId) {
        // The activityId is bound once here; the returned LiveData keeps re-running this same
        // query with that value.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from tb_activity_details where activityId = ?", 1);
        query.bindLong(1, activityId);
        // The table list tells the invalidation tracker which writes trigger a re-run, and false
        // means the ActivityDetailsQuery callable is not run inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"tb_activity_details"}, false, new ActivityDetailsQuery(this, query));
    }

    /*全部签退*/
    @Override
    public void signOutAll(int activityId) {
        // The time is read once, before the statement runs, so every row of the activity gets the
        // same eTime string.
        String signOutTime = AppUtils.currentDateTime();
        __db.assertNotMainThread();
        SupportSQLiteStatement statement = __preparedStmtOfAllSignOut.acquire();
        statement.bindString(1, signOutTime);
        statement.bindLong(2, activityId);
        __db.beginTransaction();
        try {
            // The count of changed rows that executeUpdateDelete returns is discarded.
            statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement goes back to the shared holder only after the transaction ends,
            // whether or not the update threw.
            __preparedStmtOfAllSignOut.release(statement);
        }
    }
}
