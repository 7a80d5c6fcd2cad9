/*
 * Runs a stored Room query on the database of an ActivityDetailsDaoImpl and maps every row to an
 * ActivityDetails in a list. Each call opens its own cursor, finds the eight column positions by
 * name once, reads the rows in order and closes the cursor even when a step fails. The query
 * object outlives each call and goes back to Room only at finalization.
 */
package app.attendance.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.android.attendance.model.ActivityDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Because Callable is used as a raw type, call returns Object and callers must cast the result to
 * List<ActivityDetails>.
 */
public class ActivityDetailsQuery implements Callable{
    public final ActivityDetailsDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ActivityDetailsQuery(ActivityDetailsDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }
    /*查询*/
    @Override
    public Object call() {
        // false tells DBUtil not to copy the cursor into memory first, and null means no
        // cancellation signal, so this method itself must close the cursor.
        final Cursor cursor = DBUtil.query(dao.__db, this.query, false, null);
        try {
            //获取列索引
            final int columnIndexOrThrow_0 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int columnIndexOrThrow_1 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int columnIndexOrThrow_2 = CursorUtil.getColumnIndexOrThrow(cursor, "realID");
            final int columnIndexOrThrow_3 = CursorUtil.getColumnIndexOrThrow(cursor, "bTime");
            final int columnIndexOrThrow_4 = CursorUtil.getColumnIndexOrThrow(cursor, "eTime");
            final int columnIndexOrThrow_5 = CursorUtil.getColumnIndexOrThrow(cursor, "userID");
            final int columnIndexOrThrow_6 = CursorUtil.getColumnIndexOrThrow(cursor, "roleId");
            final int columnIndexOrThrow_7 = CursorUtil.getColumnIndexOrThrow(cursor, "activityId");
            final List<ActivityDetails> _result = new ArrayList<ActivityDetails>(cursor.getCount());
            while(cursor.moveToNext()) {
                final ActivityDetails _item;
                final Long _tmpId;
                // isNull is checked first so that a NULL id reaches ActivityDetails as null
                // instead of the number getLong would return; roleId and activityId are handled
                // the same way.
                if (cursor.isNull(columnIndexOrThrow_0)) {
                    _tmpId = null;
                } else {
                    _tmpId = cursor.getLong(columnIndexOrThrow_0);
                }
                final String _tmpName;
                _tmpName = cursor.getString(columnIndexOrThrow_1);
                final String _tmpRealID;
                _tmpRealID = cursor.getString(columnIndexOrThrow_2);
                final String _tmpBTime;
                _tmpBTime = cursor.getString(columnIndexOrThrow_3);
                final String _tmpETime;
                _tmpETime = cursor.getString(columnIndexOrThrow_4);
                final String _tmpUserID;
                _tmpUserID = cursor.getString(columnIndexOrThrow_5);
                final Integer _tmpRoleId;
                if (cursor.isNull(columnIndexOrThrow_6)) {
                    _tmpRoleId = null;
                } else {
                    _tmpRoleId = cursor.getInt(columnIndexOrThrow_6);
                }
                final Integer _tmpActivityId;
                if (cursor.isNull(columnIndexOrThrow_7)) {
                    _tmpActivityId = null;
                } else {
                    _tmpActivityId = cursor.getInt(columnIndexOrThrow_7);
                }
                _item = new ActivityDetails(_tmpId,_tmpName,_tmpRealID,_tmpBTime,_tmpETime,_tmpUserID,_tmpRoleId,_tmpActivityId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Only the cursor is closed here. call() never touches query, and query.release() runs only
            // from finalize, so the instance can be called again.
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Hands the query back to Room's pool of reusable queries. This waits for garbage
        // collection, so the query stays held for as long as anything, such as a LiveData,
        // references this object.
        query.release();
    }
}
