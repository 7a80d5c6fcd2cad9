/*
 * Turns every row of a given query into an Activity and returns them as a list, as a Callable.
 * call() runs the query on dao's database, resolves each column index by name once, then walks the
 * cursor and copies each row into a new Activity. The cursor is closed in finally, whether mapping
 * finishes or throws. The query object is released only from finalize.
 */
package app.attendance.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.android.attendance.model.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ActivityListQuery implements Callable<List<Activity>> {

    public final ActivityDaoImpl dao;
    public final RoomSQLiteQuery roomSql;


    public ActivityListQuery(ActivityDaoImpl dao, RoomSQLiteQuery roomSql) {
        this.dao = dao;
        this.roomSql = roomSql;
    }

    @Override
    public List<Activity> call() {
        //返回数据
        final List<Activity> list;
        // false and null: the cursor is not copied and no cancellation signal is passed.
        Cursor cursor = DBUtil.query(dao.__db, this.roomSql, false, null);
        try {
            // Each lookup throws IllegalArgumentException if the result lacks that column, before
            // any row is read.
            final int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int activityName = CursorUtil.getColumnIndexOrThrow(cursor, "activityName");
            final int date = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int userId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            final int userName = CursorUtil.getColumnIndexOrThrow(cursor, "userName");
            final int typeName = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
            final int typeId = CursorUtil.getColumnIndexOrThrow(cursor, "typeId");
            final int deptId = CursorUtil.getColumnIndexOrThrow(cursor, "deptId");
            final int place = CursorUtil.getColumnIndexOrThrow(cursor, "place");
            final int remark = CursorUtil.getColumnIndexOrThrow(cursor, "remark");
            final int check = CursorUtil.getColumnIndexOrThrow(cursor, "check");
            // Capacity is preset to the row count. An empty result gives an empty list, never
            // null.
            list = new ArrayList<Activity>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row, including
            // the first.
            while (cursor.moveToNext()) {
                final Activity activity = new Activity();
                final Integer _tmpId;
                // getInt cannot return null, so isNull is checked first to keep SQL NULL apart
                // from 0; typeId, deptId and check follow the same pattern.
                if (cursor.isNull(id)) {
                    _tmpId = null;
                } else {
                    _tmpId = cursor.getInt(id);
                }
                activity.setId(_tmpId);
                activity.setActivityName(cursor.getString(activityName));
                activity.setDate(cursor.getString(date));
                activity.setUserId(cursor.getString(userId));
                activity.setUserName(cursor.getString(userName));
                activity.setTypeName(cursor.getString(typeName));
                final Integer _tmpTypeId;
                if (cursor.isNull(typeId)) {
                    _tmpTypeId = null;
                } else {
                    _tmpTypeId = cursor.getInt(typeId);
                }
                activity.setTypeId(_tmpTypeId);
                final Integer _tmpDeptId;
                if (cursor.isNull(deptId)) {
                    _tmpDeptId = null;
                } else {
                    _tmpDeptId = cursor.getInt(deptId);
                }
                activity.setDeptId(_tmpDeptId);
                activity.setPlace(cursor.getString(place));
                activity.setRemark(cursor.getString(remark));
                final Integer _tmpCheck;
                if (cursor.isNull(check)) {
                    _tmpCheck = null;
                } else {
                    _tmpCheck = cursor.getInt(check);
                }
                activity.setCheck(_tmpCheck);
                list.add(activity);
            }
        } finally {
            // Runs even when a column lookup or setter throws, so the cursor is not left open.
            cursor.close();
        }
        return list;
    }

    /**
     * Runs when the object is garbage collected, not when call() returns, so release() on roomSql is not
     * tied to the query finishing.
     */
    @Override
    public void finalize() {
        roomSql.release();
    }
}
