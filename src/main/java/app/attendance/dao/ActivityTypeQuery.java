/*
 * Loads every row of the query's result from the database of an ActivityTypeDaoImpl as
 * ActivityType objects, opening and closing a new cursor on each call. It is the reload step of
 * the LiveData from findAllObserve, and the held query goes back to Room only on finalization.
 */
package app.attendance.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.android.attendance.model.ActivityType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ActivityTypeQuery implements Callable{
    public final ActivityTypeDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ActivityTypeQuery(ActivityTypeDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }
    /*查询*/
    @Override
    public Object call() {
        final Cursor cursor = DBUtil.query(dao.database, this.query, false, null);
        try {
            //获取列索引
            final int columnIndexOrThrow_0 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int columnIndexOrThrow_1 = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
            final int columnIndexOrThrow_2 = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            final List<ActivityType> _result = new ArrayList<ActivityType>(cursor.getCount());
            while(cursor.moveToNext()) {
                final ActivityType _item;
                final int _tmpId;
                // id is read as a primitive int with no isNull check, unlike the nullable ids of
                // ActivityDetailsQuery.
                _tmpId = cursor.getInt(columnIndexOrThrow_0);
                final String _tmpTypeName;
                _tmpTypeName = cursor.getString(columnIndexOrThrow_1);
                final String _tmpContent;
                _tmpContent = cursor.getString(columnIndexOrThrow_2);
                _item = new ActivityType(_tmpId, _tmpTypeName, _tmpContent);
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        // This waits for garbage collection, so the query stays held while the LiveData keeps this
        // object.
        query.release();
    }
}
