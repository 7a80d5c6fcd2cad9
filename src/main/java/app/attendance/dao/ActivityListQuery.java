package app.attendance.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.android.attendance.model.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs roomSql once and maps every row to an Activity. With no matching rows the result is an
 * empty list, never null.
 */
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
        // The cursor is closed in the finally block, so it is released even if mapping a row
        // throws.
        Cursor query = DBUtil.query(dao.__db, this.roomSql, false, null);
        try {
            // Each column index is looked up by name once, before the loop, and reused for every
            // row.
            final int id = CursorUtil.getColumnIndexOrThrow(query, "id");
            final int activityName = CursorUtil.getColumnIndexOrThrow(query, "activityName");
            final int date = CursorUtil.getColumnIndexOrThrow(query, "date");
            final int userId = CursorUtil.getColumnIndexOrThrow(query, "userId");
            final int userName = CursorUtil.getColumnIndexOrThrow(query, "userName");
            final int typeName = CursorUtil.getColumnIndexOrThrow(query, "typeName");
            final int typeId = CursorUtil.getColumnIndexOrThrow(query, "typeId");
            final int deptId = CursorUtil.getColumnIndexOrThrow(query, "deptId");
            final int place = CursorUtil.getColumnIndexOrThrow(query, "place");
            final int remark = CursorUtil.getColumnIndexOrThrow(query, "remark");
            final int check = CursorUtil.getColumnIndexOrThrow(query, "check");
            // Sized from the row count, so adding rows never grows the list.
            list = new ArrayList<Activity>(query.getCount());
            while (query.moveToNext()) {
                final Activity activity = new Activity();
                final Integer _tmpId;
                // Integer columns are tested with isNull first, because getInt cannot return null
                // and NULL would otherwise turn into a number.
                if (query.isNull(id)) {
                    _tmpId = null;
                } else {
                    _tmpId = query.getInt(id);
                }
                activity.setId(_tmpId);
                activity.setActivityName(query.getString(activityName));
                activity.setDate(query.getString(date));
                activity.setUserId(query.getString(userId));
                activity.setUserName(query.getString(userName));
                activity.setTypeName(query.getString(typeName));
                final Integer _tmpTypeId;
                if (query.isNull(typeId)) {
                    _tmpTypeId = null;
                } else {
                    _tmpTypeId = query.getInt(typeId);
                }
                activity.setTypeId(_tmpTypeId);
                final Integer _tmpDeptId;
                if (query.isNull(deptId)) {
                    _tmpDeptId = null;
                } else {
                    _tmpDeptId = query.getInt(deptId);
                }
                activity.setDeptId(_tmpDeptId);
                activity.setPlace(query.getString(place));
                activity.setRemark(query.getString(remark));
                final Integer _tmpCheck;
                if (query.isNull(check)) {
                    _tmpCheck = null;
                } else {
                    _tmpCheck = query.getInt(check);
                }
                activity.setCheck(_tmpCheck);
                list.add(activity);
            }
        } finally {
            query.close();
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
