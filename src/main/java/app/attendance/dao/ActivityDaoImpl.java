package app.attendance.dao;

import com.android.attendance.model.Activity;

/**
 * Holds three statement builders for tb_activity, each created once per instance over the same
 * database.
 */
public final class ActivityDaoImpl implements ActivityDao {
    public final i.r.i_2 database;

    public final i.r.c<Activity> insertionAdapter;

    public final i.r.b<Activity> deletionAdapter;

    public final i.r.b<Activity> updateAdapter;

    public ActivityDaoImpl(i.r.i_2 database) {
        this.database = database;
        // Placeholders are numbered from 1 in the order of the column list. The bind calls below
        // must keep that order.
        this.insertionAdapter = new i.r.c<Activity>(database) {
            @Override
            public String b() {
                // With OR ABORT, an id that already exists makes the insert fail instead of
                // replacing the row.
                return "INSERT OR ABORT INTO `tb_activity` (`id`,`activityName`,`date`,`userId`,`userName`,`typeName`,`typeId`,`deptId`,`place`,`remark`,`check`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(i.t.a.f.f_2 statement, Activity activity) {
                // A null id binds NULL, which lets the INTEGER PRIMARY KEY AUTOINCREMENT column
                // assign the next id.
                if (activity.getId() == null) {
                    statement.e.bindNull(1);
                } else {
                    // Each wrapper value is tested for null before this unboxing, since unboxing
                    // null throws NullPointerException.
                    long id = (long)activity.getId();
                    statement.e.bindLong(1, id);
                }
                if (activity.getActivityName() == null) {
                    statement.e.bindNull(2);
                } else {
                    String activityName = activity.getActivityName();
                    statement.e.bindString(2, activityName);
                }
                if (activity.getDate() == null) {
                    statement.e.bindNull(3);
                } else {
                    String date = activity.getDate();
                    statement.e.bindString(3, date);
                }
                if (activity.getUserId() == null) {
                    statement.e.bindNull(4);
                } else {
                    String userId = activity.getUserId();
                    statement.e.bindString(4, userId);
                }
                if (activity.getUserName() == null) {
                    statement.e.bindNull(5);
                } else {
                    String userName = activity.getUserName();
                    statement.e.bindString(5, userName);
                }
                if (activity.getTypeName() == null) {
                    statement.e.bindNull(6);
                } else {
                    String typeName = activity.getTypeName();
                    statement.e.bindString(6, typeName);
                }
                if (activity.getTypeId() == null) {
                    statement.e.bindNull(7);
                } else {
                    long typeId = (long)activity.getTypeId();
                    statement.e.bindLong(7, typeId);
                }
                if (activity.getDeptId() == null) {
                    statement.e.bindNull(8);
                } else {
                    long deptId = (long)activity.getDeptId();
                    statement.e.bindLong(8, deptId);
                }
                if (activity.getPlace() == null) {
                    statement.e.bindNull(9);
                } else {
                    String place = activity.getPlace();
                    statement.e.bindString(9, place);
                }
                if (activity.getRemark() == null) {
                    statement.e.bindNull(10);
                } else {
                    String remark = activity.getRemark();
                    statement.e.bindString(10, remark);
                }
                // A null check stays NULL in the column. It is never stored as 0.
                if (activity.getCheck() == null) {
                    statement.e.bindNull(11);
                } else {
                    long check = (long)activity.getCheck();
                    statement.e.bindLong(11, check);
                }
            }
        };
        this.deletionAdapter = new i.r.b<Activity>(database) {
            @Override
            public String b() {
                // Rows are matched by id only. With a null id the WHERE compares against NULL,
                // which is never true, so nothing is deleted.
                return "DELETE FROM `tb_activity` WHERE `id` = ?";
            }

            @Override
            public void d(i.t.a.f.f_2 statement, Activity activity) {
                if (activity.getId() == null) {
                    statement.e.bindNull(1);
                } else {
                    long id = (long)activity.getId();
                    statement.e.bindLong(1, id);
                }
            }
        };
        this.updateAdapter = new i.r.b<Activity>(database) {
            @Override
            public String b() {
                // There are twelve placeholders: 1 to 11 set the columns and 12 is the id in
                // WHERE.
                return "UPDATE OR ABORT `tb_activity` SET `id` = ?,`activityName` = ?,`date` = ?,`userId` = ?,`userName` = ?,`typeName` = ?,`typeId` = ?,`deptId` = ?,`place` = ?,`remark` = ?,`check` = ? WHERE `id` = ?";
            }

            @Override
            public void d(i.t.a.f.f_2 statement, Activity activity) {
                // Position 1 writes the row's own id back, so the key itself does not change.
                if (activity.getId() == null) {
                    statement.e.bindNull(1);
                } else {
                    long id = (long)activity.getId();
                    statement.e.bindLong(1, id);
                }
                if (activity.getActivityName() == null) {
                    statement.e.bindNull(2);
                } else {
                    String activityName = activity.getActivityName();
                    statement.e.bindString(2, activityName);
                }
                if (activity.getDate() == null) {
                    statement.e.bindNull(3);
                } else {
                    String date = activity.getDate();
                    statement.e.bindString(3, date);
                }
                if (activity.getUserId() == null) {
                    statement.e.bindNull(4);
                } else {
                    String userId = activity.getUserId();
                    statement.e.bindString(4, userId);
                }
                if (activity.getUserName() == null) {
                    statement.e.bindNull(5);
                } else {
                    String userName = activity.getUserName();
                    statement.e.bindString(5, userName);
                }
                if (activity.getTypeName() == null) {
                    statement.e.bindNull(6);
                } else {
                    String typeName = activity.getTypeName();
                    statement.e.bindString(6, typeName);
                }
                if (activity.getTypeId() == null) {
                    statement.e.bindNull(7);
                } else {
                    long typeId = (long)activity.getTypeId();
                    statement.e.bindLong(7, typeId);
                }
                if (activity.getDeptId() == null) {
                    statement.e.bindNull(8);
                } else {
                    long deptId = (long)activity.getDeptId();
                    statement.e.bindLong(8, deptId);
                }
                if (activity.getPlace() == null) {
                    statement.e.bindNull(9);
                } else {
                    String place = activity.getPlace();
                    statement.e.bindString(9, place);
                }
                if (activity.getRemark() == null) {
                    statement.e.bindNull(10);
                } else {
                    String remark = activity.getRemark();
                    statement.e.bindString(10, remark);
                }
                if (activity.getCheck() == null) {
                    statement.e.bindNull(11);
                } else {
                    long check = (long)activity.getCheck();
                    statement.e.bindLong(11, check);
                }
                // getId is read again for WHERE. A null id matches no row, so the update changes
                // nothing.
                if (activity.getId() == null) {
                    statement.e.bindNull(12);
                } else {
                    long whereId = (long)activity.getId();
                    statement.e.bindLong(12, whereId);
                }
            }
        };
    }
}
