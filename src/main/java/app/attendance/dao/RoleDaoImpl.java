/*
 * Reads and replaces tb_role through Room: findAllObserve returns a LiveData that RoleQuery
 * refreshes when tb_role changes, and replaceRoles swaps the table's content in one transaction.
 * The insertion adapter binds only id and roleName.
 */
package app.attendance.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.attendance.model.Role;

import java.util.List;

public final class RoleDaoImpl implements RoleDao{
        public final RoomDatabase database;
        public final EntityInsertionAdapter<Role> insertionAdapter;

        public RoleDaoImpl(RoomDatabase database) {
                this.database = database;
                /*插入*/
                insertionAdapter = new EntityInsertionAdapter(database) {
                        @Override
                        public void bind(SupportSQLiteStatement statement, Object entity) {
                                Role role = (Role) entity;
                                long l = role.getId();
                                statement.bindLong(1, l);
                                if (role.getRoleName() == null) {
                                        statement.bindNull(2);
                                } else {
                                        String roleName = role.getRoleName();
                                        statement.bindString(2, roleName);
                                }
                        }

                        @Override
                        public String createQuery() {
                                return "INSERT OR ABORT INTO `tb_role` (`id`,`roleName`) VALUES (?,?)";
                        }
                };
        }

        @Override
        public LiveData<List<Role>> findAllObserve() {
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from tb_role", 0);
                return database.getInvalidationTracker().createLiveData(new String[]{"tb_role"}, false, new RoleQuery(this, query));
        }

        @Override
        public void replaceRoles(Role... items) {
                // Throws on the main thread unless the database permits main-thread queries.
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                        // The given roles take the place of every stored row.
                        database.compileStatement("DELETE FROM tb_role").executeUpdateDelete();
                        insertionAdapter.insert(items);
                        database.setTransactionSuccessful();
                } finally {
                        database.endTransaction();
                }
        }
}
