package app.attendance.dao;

import android.database.Cursor;

import com.android.attendance.model.Role;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps every row of the given query to a Role. An empty result gives an empty list, never null.
 */
public class RoleQuery implements Callable{
        public final app.attendance.dao.RoleDaoImpl dao;
        public final i.r.k_2 query;

        public RoleQuery(app.attendance.dao.RoleDaoImpl dao, i.r.k_2 query) {
                this.dao = dao;
                this.query = query;
        }
        /*查询*/
        @Override
        public Object call() {
                final Cursor cursor = i.r.q.b.a(dao.database, this.query, false, null);
                try {
                        //获取列索引
                        final int columnIndexOrThrow_0 = h.a.a.a.a.X(cursor, "id");
                        final int columnIndexOrThrow_1 = h.a.a.a.a.X(cursor, "roleName");
                        final List<Role> _result = new ArrayList<Role>(cursor.getCount());
                        while(cursor.moveToNext()) {
                                final Role _item;
                                final int _tmpId;
                                // Read with getInt into a primitive int, so a NULL id cannot come
                                // back as null.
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
                // Runs only at finalization. call() closes its cursor but leaves query untouched,
                // so the same instance can run call() more than once.
                query.p();
        }
}
