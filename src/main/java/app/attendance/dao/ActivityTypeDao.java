package app.attendance.dao;

import androidx.lifecycle.LiveData;

import com.android.attendance.model.ActivityType;

import java.util.List;

/**
 * Reads and fills tb_type. ActivityTypeDaoImpl implements it.
 */
public interface ActivityTypeDao {
    LiveData<List<ActivityType>> findAllObserve();

    void insert(ActivityType... types);
}
