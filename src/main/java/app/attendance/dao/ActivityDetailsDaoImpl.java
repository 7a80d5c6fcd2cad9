package app.attendance.dao;

import android.database.Cursor;

import com.android.attendance.model.ActivityDetails;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DAO over tb_activity_details. Every statement below binds parameters by 1-based position, so
 * each bind index must follow the column order written in its SQL string.
 */
public final class ActivityDetailsDao2 implements ActivityDetailsDao {
    public final i.r.i_2 database;
    public final i.r.c<ActivityDetails> insertionAdapter;
    public final i.r.b<ActivityDetails> deletionAdapter;
    public final i.r.b<ActivityDetails> updateAdapter;
    public final i.r.n_2 updateETimeStatement;

    public ActivityDetailsDao2(i.r.i_2 database) {
        this.database = database;
        /*插入*/
        insertionAdapter = new i.r.c(database) {
            @Override
            public void d(i.t.a.f.f_2 statement, Object entity) {
                ActivityDetails details = (ActivityDetails) entity;
                if (details.getId() == null) {
                    statement.e.bindNull(1);
                } else {
                    long longValue = details.getId();
                    statement.e.bindLong(1, longValue);
                }
                if (details.getName() == null) {
                    statement.e.bindNull(2);
                } else {
                    String name = details.getName();
                    statement.e.bindString(2, name);
                }
                if (details.getRealID() == null) {
                    statement.e.bindNull(3);
                } else {
                    String realID = details.getRealID();
                    statement.e.bindString(3, realID);
                }
                if (details.getBTime() == null) {
                    statement.e.bindNull(4);
                } else {
                    String bTime = details.getBTime();
                    statement.e.bindString(4, bTime);
                }
                if (details.getETime() == null) {
                    statement.e.bindNull(5);
                } else {
                    String eTime = details.getETime();
                    statement.e.bindString(5, eTime);
                }
                if (details.getUserID() == null) {
                    statement.e.bindNull(6);
                } else {
                    String userID = details.getUserID();
                    statement.e.bindString(6, userID);
                }
                if (details.getRoleId() == null) {
                    statement.e.bindNull(7);
                } else {
                    long l = details.getRoleId().intValue();
                    statement.e.bindLong(7, l);
                }
                if (details.getActivityId() == null) {
                    statement.e.bindNull(8);
                } else {
                    long l = details.getActivityId().intValue();
                    statement.e.bindLong(8, l);
                }
            }

            @Override
            public String b() {
                // OR ABORT: in SQLite a constraint conflict, such as a duplicate id, fails this
                // statement and undoes only its own changes.
                return "INSERT OR ABORT INTO `tb_activity_details` (`id`,`name`,`realID`,`bTime`,`eTime`,`userID`,`roleId`,`activityId`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        /*删除*/
        deletionAdapter = new i.r.b(database) {
            @Override
            public void d(i.t.a.f.f_2 statement, Object entity) {
                ActivityDetails details = (ActivityDetails) entity;
                if (details.getId() == null) {
                    statement.e.bindNull(1);
                } else {
                    long longValue = details.getId();
                    statement.e.bindLong(1, longValue);
                }
            }

            @Override
            public String b() {
                return "DELETE FROM `tb_activity_details` WHERE `id` = ?";
            }
        };
        /*更新*/
        updateAdapter = new i.r.b(database) {
            @Override
            public void d(i.t.a.f.f_2 statement, Object entity) {
                ActivityDetails details = (ActivityDetails) entity;
                if (details.getId() == null) {
                    statement.e.bindNull(1);
                } else {
                    long longValue = details.getId();
                    statement.e.bindLong(1, longValue);
                }
                if (details.getName() == null) {
                    statement.e.bindNull(2);
                } else {
                    String name = details.getName();
                    statement.e.bindString(2, name);
                }
                if (details.getRealID() == null) {
                    statement.e.bindNull(3);
                } else {
                    String realID = details.getRealID();
                    statement.e.bindString(3, realID);
                }
                if (details.getBTime() == null) {
                    statement.e.bindNull(4);
                } else {
                    String bTime = details.getBTime();
                    statement.e.bindString(4, bTime);
                }
                if (details.getETime() == null) {
                    statement.e.bindNull(5);
                } else {
                    String eTime = details.getETime();
                    statement.e.bindString(5, eTime);
                }
                if (details.getUserID() == null) {
                    statement.e.bindNull(6);
                } else {
                    String userID = details.getUserID();
                    statement.e.bindString(6, userID);
                }
                if (details.getRoleId() == null) {
                    statement.e.bindNull(7);
                } else {
                    long l = details.getRoleId().intValue();
                    statement.e.bindLong(7, l);
                }
                if (details.getActivityId() == null) {
                    statement.e.bindNull(8);
                } else {
                    long l = details.getActivityId().intValue();
                    statement.e.bindLong(8, l);
                }
                //WHERE 条件中的 id
                if (details.getId() == null) {
                    statement.e.bindNull(9);
                } else {
                    long longValue = details.getId();
                    statement.e.bindLong(9, longValue);
                }
            }

            @Override
            public String b() {
                return "UPDATE OR ABORT `tb_activity_details` SET `id` = ?,`name` = ?,`realID` = ?,`bTime` = ?,`eTime` = ?,`userID` = ?,`roleId` = ?,`activityId` = ? WHERE `id` = ?";
            }
        };
        new AtomicBoolean(false);
        updateETimeStatement = new i.r.n_2(database) {
            @Override
            public String b() {
                return "update tb_activity_details SET eTime=? WHERE activityId = ?";
            }
        };
    }

    /*查询*/
    public ActivityDetails getActivityDetails(String userId, int activityId) {
        i.r.k_2 query = i.r.k_2.h("select * from tb_activity_details where activityId=? and realID=?", 2);
        // activityId fills position 1 and userId fills position 2, following the placeholder
        // order. userId is compared with the realID column, not userID.
        query.j(1, activityId);
        if (userId == null) {
            query.k(2);
        } else {
            query.m(2, userId);
        }
        this.database.b();
        ActivityDetails details = null;
        Cursor cursor = i.r.q.b.a(database, query, false, null);
        try {
            //获取列索引
            int columnIndexOrThrow_0 = h.a.a.a.a.X(cursor, "id");
            int columnIndexOrThrow_1 = h.a.a.a.a.X(cursor, "name");
            int columnIndexOrThrow_2 = h.a.a.a.a.X(cursor, "realID");
            int columnIndexOrThrow_3 = h.a.a.a.a.X(cursor, "bTime");
            int columnIndexOrThrow_4 = h.a.a.a.a.X(cursor, "eTime");
            int columnIndexOrThrow_5 = h.a.a.a.a.X(cursor, "userID");
            int columnIndexOrThrow_6 = h.a.a.a.a.X(cursor, "roleId");
            int columnIndexOrThrow_7 = h.a.a.a.a.X(cursor, "activityId");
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
                details = new ActivityDetails(_tmpId, _tmpName, _tmpRealID, _tmpBTime, _tmpETime, _tmpUserID, _tmpRoleId, _tmpActivityId);
            }
        } finally {
            // This sits in finally, so the cursor is closed and query.p() runs even when a column
            // lookup or a read throws.
            cursor.close();
            query.p();
        }
        return details;
    }

    /*更新*/
    public void update(ActivityDetails... obj) {
        database.b();
        database.c();
        try {
            updateAdapter.e(obj);
            database.i();
        } finally {
            // database.e() runs on both paths. database.i() is reached only when
            // updateAdapter.e(obj) returns without throwing.
            database.e();
        }
    }
}
