package app.attendance.dao;

import android.database.Cursor;

import com.android.attendance.model.Activity;

import java.util.concurrent.Callable;

/**
 * Works like ActivityListQuery but keeps only the first row. It returns null when the result is
 * empty.
 */
public class ActivityQuery implements Callable<Activity> {
    public final ActivityDaoImpl dao;
    public final i.r.k_2 roomSql;


    public ActivityQuery(ActivityDaoImpl dao, i.r.k_2 roomSql) {
        this.dao = dao;
        this.roomSql = roomSql;
    }

    @Override
    public Activity call() {
        //返回数据
        final Activity activity;
        //游标
        Cursor query = i.r.q.b.a(dao.database, this.roomSql, false, null);
        try {
            // Indices are looked up before moveToFirst, so the lookups run even when no row comes
            // back.
            final int id = h.a.a.a.a.X(query, "id");
            final int activityName = h.a.a.a.a.X(query, "activityName");
            final int date = h.a.a.a.a.X(query, "date");
            final int userId = h.a.a.a.a.X(query, "userId");
            final int userName = h.a.a.a.a.X(query, "userName");
            final int typeName = h.a.a.a.a.X(query, "typeName");
            final int typeId = h.a.a.a.a.X(query, "typeId");
            final int deptId = h.a.a.a.a.X(query, "deptId");
            final int place = h.a.a.a.a.X(query, "place");
            final int remark = h.a.a.a.a.X(query, "remark");
            final int check = h.a.a.a.a.X(query, "check");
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
        roomSql.p();
    }
}
