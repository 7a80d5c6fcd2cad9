package app.attendance.dao;

/**
 * Declares no methods. ActivityDaoImpl implements it.
 */
public interface ActivityDao {
}
