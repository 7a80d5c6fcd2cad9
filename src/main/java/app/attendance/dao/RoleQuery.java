/*
 * Reads every row of a tb_role query from the database of a RoleDaoImpl into Role objects, and
 * each call opens and closes its own cursor. It is the reload step behind RoleDaoImpl's LiveData,
 * so the same query object may run many times and is released only on finalization.
 */
package app.attendance.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.android.attendance.model.Role;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class RoleQuery implements Callable{
        public final RoleDaoImpl dao;
        public final RoomSQLiteQuery query;

        public RoleQuery(RoleDaoImpl dao, RoomSQLiteQuery query) {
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
                        final int columnIndexOrThrow_1 = CursorUtil.getColumnIndexOrThrow(cursor, "roleName");
                        final List<Role> _result = new ArrayList<Role>(cursor.getCount());
                        // Rows come in whatever order the database returns them, since the query
                        // from RoleDaoImpl has no ORDER BY.
                        while(cursor.moveToNext()) {
                                final Role _item;
                                final int _tmpId;
                                _tmpId = cursor.getInt(columnIndexOrThrow_0);
                                final String _tmpRoleName;
                                _tmpRoleName = cursor.getString(columnIndexOrThrow_1);
                                _item = new Role(_tmpId, _tmpRoleName);
                                _result.add(_item);
                        }
                        return _result;
                } finally {
                        cursor.close();
                }
        }

        @Override
        public void finalize() {
                // Releasing only on collection keeps the query valid for every reload while the
                // LiveData holds this object.
                query.release();
        }
}
