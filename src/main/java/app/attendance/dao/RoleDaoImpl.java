package app.attendance.dao;

import com.android.attendance.model.Role;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the insert statement for tb_role. It binds id and roleName at positions 1 and 2.
 */
public final class RoleDaoImpl implements RoleDao{
        public final i.r.i_2 database;
        public final i.r.c<Role> insertionAdapter;

        public RoleDaoImpl(i.r.i_2 database) {
                this.database = database;
                /*插入*/
                insertionAdapter = new i.r.c(database) {
                        @Override
                        public void d(i.t.a.f.f_2 statement, Object entity) {
                                Role role = (Role) entity;
                                // id has no null branch and is always bound as a number. roleName
                                // binds NULL when it is null.
                                long l = role.getId();
                                statement.e.bindLong(1, l);
                                if (role.getRoleName() == null) {
                                        statement.e.bindNull(2);
                                } else {
                                        String roleName = role.getRoleName();
                                        statement.e.bindString(2, roleName);
                                }
                        }

                        @Override
                        public String b() {
                                // OR ABORT: a conflict such as a duplicate id fails this insert
                                // without undoing earlier statements.
                                return "INSERT OR ABORT INTO `tb_role` (`id`,`roleName`) VALUES (?,?)";
                        }
                };
                new AtomicBoolean(false);
        }
}
