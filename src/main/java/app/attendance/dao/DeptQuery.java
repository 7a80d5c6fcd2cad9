/*
 * Maps each row of a tb_dept query to a Dept and returns them as a list, using the database of a
 * DeptDaoImpl and a fresh cursor per call. DeptDaoImpl uses it as the loader behind its LiveData,
 * so it may run many times with the same query object.
 */
package app.attendance.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.android.attendance.model.Dept;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class DeptQuery implements Callable{
    public final DeptDaoImpl dao;
    public final RoomSQLiteQuery query;

    public DeptQuery(DeptDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }
    /*查询*/
    @Override
    public Object call() {
        final Cursor cursor = DBUtil.query(dao.database, this.query, false, null);
        try {
            //获取列索引
            final int columnIndexOrThrow_0 = CursorUtil.getColumnIndexOrThrow(cursor, "deptId");
            final int columnIndexOrThrow_1 = CursorUtil.getColumnIndexOrThrow(cursor, "deptName");
            final int columnIndexOrThrow_2 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            // A result with no rows gives an empty list, not null.
            final List<Dept> _result = new ArrayList<Dept>(cursor.getCount());
            while(cursor.moveToNext()) {
                final Dept _item;
                final int _tmpDeptId;
                _tmpDeptId = cursor.getInt(columnIndexOrThrow_0);
                final String _tmpDeptName;
                _tmpDeptName = cursor.getString(columnIndexOrThrow_1);
                final String _tmpDescription;
                _tmpDescription = cursor.getString(columnIndexOrThrow_2);
                _item = new Dept(_tmpDeptId, _tmpDeptName, _tmpDescription);
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        // The query returns to Room's pool only after this object is collected.
        query.release();
    }
}
