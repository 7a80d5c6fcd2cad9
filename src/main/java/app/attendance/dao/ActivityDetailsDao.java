package app.attendance.dao;

/**
 * Declares no methods.
 */
public interface ActivityDetailsDao {
}
