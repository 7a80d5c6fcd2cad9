package app.attendance.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.android.attendance.model.Activity;

import java.util.concurrent.Callable;

/**
 * Works like ActivityListQuery but keeps only the first row. It returns null when the result is
 * empty.
 */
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
        Cursor query = DBUtil.query(dao.__db, this.roomSql, false, null);
        try {
            // Indices are looked up before moveToFirst, so the lookups run even when no row comes
            // back.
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
            // Rows after the first are ignored.
            if(query.moveToFirst()){
                activity=new Activity();
                final Integer _tmpId;
                // Nullable integer columns are tested with isNull, so NULL stays null instead of
                // becoming a number.
                if(query.isNull(id)){
                    _tmpId = null;
                }else{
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
            }else{
                // An empty result gives null, so callers must check before use.
                activity=null;
            }
        } finally {
            query.close();
        }
        return activity;
    }

    /**
     * Called on garbage collection, not when call() returns.
     */
    @Override
    public void finalize() {
        roomSql.release();
    }
}
