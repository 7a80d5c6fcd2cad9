package app.attendance.dao;

import androidx.lifecycle.LiveData;

import com.android.attendance.model.Activity;

/**
 * Reads one row of tb_activity. ActivityDaoImpl implements it.
 */
public interface ActivityDao {
    LiveData<Activity> getActivityById(int id);
}
