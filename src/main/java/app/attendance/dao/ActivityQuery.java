/*
 * Reads at most one Activity from a query, for use as the Callable behind the LiveData that
 * ActivityDaoImpl.getActivityById returns. call() resolves column indexes by name and maps only
 * the first row the cursor yields. It returns null when the query finds no row. The cursor is
 * closed in finally, and the query object is released only from finalize.
 */
package app.attendance.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.android.attendance.model.Activity;

import java.util.concurrent.Callable;

public class ActivityQuery implements Callable<Activity> {
    public final ActivityDaoImpl dao;
    public final RoomSQLiteQuery roomSql;


    public ActivityQuery(ActivityDaoImpl dao, RoomSQLiteQuery roomSql) {
        this.dao = dao;
        this.roomSql = roomSql;
    }

    @Override
    public Activity call() {
        //返回数据
        final Activity activity;
        //游标
        Cursor cursor = DBUtil.query(dao.__db, this.roomSql, false, null);
        // The try starts after the cursor is opened, so finally closes exactly the cursor that was
        // created.
        try {
            // Each lookup throws IllegalArgumentException if the result lacks that column.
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
            // Only the first row is read. A query on the primary key id yields at most one row, so
            // nothing is skipped there.
            if(cursor.moveToFirst()){
                activity=new Activity();
                final Integer _tmpId;
                // getInt cannot return null, so isNull keeps SQL NULL distinct from 0; typeId,
                // deptId and check are read the same way.
                if(cursor.isNull(id)){
                    _tmpId = null;
                }else{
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
            }else{
                // No matching row gives null, which the LiveData then emits.
                activity=null;
            }
        } finally {
            // Closes the cursor even if a lookup or setter throws.
            cursor.close();
        }
        return activity;
    }

    @Override
    public void finalize() {
        // call() can run once for every tb_activity invalidation on the same roomSql. For that
        // reason the query is not released after a call but when this object is collected.
        roomSql.release();
    }
}
