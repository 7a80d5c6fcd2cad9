/*
 * Reads and writes tb_type through Room: an insertion adapter writes ActivityType rows, and a
 * LiveData query reads all of them. insert wraps the adapter in one transaction. findAllObserve
 * hands an ActivityTypeQuery to the invalidation tracker, so the list reloads after tb_type
 * changes.
 */
package app.attendance.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.attendance.model.ActivityType;

import java.util.List;

public final class ActivityTypeDaoImpl implements ActivityTypeDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ActivityType> insertionAdapter;

    public ActivityTypeDaoImpl(RoomDatabase database) {
        this.database = database;
        /*插入*/
        insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                ActivityType type = (ActivityType) entity;
                long l = type.getId();
                statement.bindLong(1, l);
                if (type.getTypeName() == null) {
                    statement.bindNull(2);
                } else {
                    String typeName = type.getTypeName();
                    statement.bindString(2, typeName);
                }
                if (type.getContent() == null) {
                    statement.bindNull(3);
                } else {
                    String content = type.getContent();
                    statement.bindString(3, content);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `tb_type` (`id`,`typeName`,`content`) VALUES (?,?,?)";
            }
        };
    }

    @Override
    public LiveData<List<ActivityType>> findAllObserve() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from tb_type", 0);
        // false means the query does not run inside a transaction, and the same query object is
        // reused on every reload.
        return database.getInvalidationTracker().createLiveData(new String[]{"tb_type"}, false, new ActivityTypeQuery(this, query));
    }

    @Override
    public void insert(ActivityType... items) {
        database.assertNotMainThread();
        // If any item conflicts, the adapter throws before setTransactionSuccessful, so
        // endTransaction rolls back the items already inserted. For example, with three types
        // where the second conflicts, none of the three is kept.
        database.beginTransaction();
        try {
            insertionAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
