package app.attendance.dao;

import com.android.attendance.model.ActivityType;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the insert statement for tb_type. It binds id, typeName and content at positions 1 to 3,
 * in column order.
 */
public final class ActivityTypeDaoImpl implements ActivityTypeDao {
    public final i.r.i_2 database;
    public final i.r.c<ActivityType> insertionAdapter;

    public ActivityTypeDaoImpl(i.r.i_2 database) {
        this.database = database;
        new AtomicBoolean(false);
        /*插入*/
        insertionAdapter = new i.r.c(database) {
            @Override
            public void d(i.t.a.f.f_2 statement, Object entity) {
                ActivityType type = (ActivityType) entity;
                // id has no null branch and is always bound as a number. typeName and content bind
                // NULL when they are null.
                long l = type.getId();
                statement.e.bindLong(1, l);
                if (type.getTypeName() == null) {
                    statement.e.bindNull(2);
                } else {
                    String typeName = type.getTypeName();
                    statement.e.bindString(2, typeName);
                }
                if (type.getContent() == null) {
                    statement.e.bindNull(3);
                } else {
                    String content = type.getContent();
                    statement.e.bindString(3, content);
                }
            }

            @Override
            public String b() {
                // OR ABORT: a conflict such as a duplicate id fails this insert without undoing
                // earlier statements.
                return "INSERT OR ABORT INTO `tb_type` (`id`,`typeName`,`content`) VALUES (?,?,?)";
            }
        };
        new AtomicBoolean(false);
    }
}
