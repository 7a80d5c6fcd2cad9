package app.attendance.dao;

/**
 * Declares no methods. DeptDaoImpl defines its own members.
 */
public interface DeptDao {
}
