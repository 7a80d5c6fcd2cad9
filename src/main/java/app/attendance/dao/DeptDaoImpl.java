package app.attendance.dao;

import com.android.attendance.model.Dept;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the insert statement for tb_dept. It binds deptId, deptName and description at positions 1
 * to 3.
 */
public final class DeptDaoImpl implements DeptDao {
    public final i.r.i_2 database;
    public final i.r.c<Dept> insertionAdapter;

    public DeptDaoImpl(i.r.i_2 database) {
        this.database = database;
        /*插入*/
        insertionAdapter = new i.r.c(database) {
            @Override
            public void d(i.t.a.f.f_2 statement, Object entity) {
                Dept dept = (Dept) entity;
                // deptId has no null branch and is always bound as a number. The two text columns
                // bind NULL when they are null.
                long deptId = dept.getDeptId();
                statement.e.bindLong(1, deptId);
                if (dept.getDeptName() == null) {
                    statement.e.bindNull(2);
                } else {
                    String deptName = dept.getDeptName();
                    statement.e.bindString(2, deptName);
                }
                if (dept.getDescription() == null) {
                    statement.e.bindNull(3);
                } else {
                    String description = dept.getDescription();
                    statement.e.bindString(3, description);
                }
            }

            @Override
            public String b() {
                // OR ABORT: a conflict such as a duplicate deptId fails this insert without
                // undoing earlier statements.
                return "INSERT OR ABORT INTO `tb_dept` (`deptId`,`deptName`,`description`) VALUES (?,?,?)";
            }
        };
        new AtomicBoolean(false);
    }
}
