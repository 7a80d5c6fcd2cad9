package app.attendance.dao;

/**
 * Declares no methods. ActivityTypeDaoImpl defines its own members.
 */
public interface ActivityTypeDao {
}
