package app.attendance.dao;

/**
 * Declares no methods. RoleDaoImpl defines its own members.
 */
public interface RoleDao {
}
