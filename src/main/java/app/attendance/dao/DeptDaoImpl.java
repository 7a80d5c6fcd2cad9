/*
 * Reads and writes tb_dept through Room: an insertion adapter writes Dept rows, and findAllObserve
 * returns a LiveData that reruns a DeptQuery whenever the invalidation tracker reports a change to
 * tb_dept. Inserts run in one transaction, so a batch is stored in full or not at all.
 */
package app.attendance.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.attendance.model.Dept;

import java.util.List;

public final class DeptDaoImpl implements DeptDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Dept> insertionAdapter;

    public DeptDaoImpl(RoomDatabase database) {
        this.database = database;
        /*插入*/
        insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                Dept dept = (Dept) entity;
                long deptId = dept.getDeptId();
                statement.bindLong(1, deptId);
                if (dept.getDeptName() == null) {
                    statement.bindNull(2);
                } else {
                    String deptName = dept.getDeptName();
                    statement.bindString(2, deptName);
                }
                if (dept.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    String description = dept.getDescription();
                    statement.bindString(3, description);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `tb_dept` (`deptId`,`deptName`,`description`) VALUES (?,?,?)";
            }
        };
    }

    @Override
    public LiveData<List<Dept>> findAllObserve() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from tb_dept", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"tb_dept"}, false, new DeptQuery(this, query));
    }

    @Override
    public void insert(Dept... items) {
        // Throws when called on the main thread unless the database allows main-thread queries.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // A conflict makes OR ABORT throw here, which skips setTransactionSuccessful, so
            // earlier items in the same call are rolled back.
            insertionAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
