package app.attendance.dao;

import androidx.lifecycle.LiveData;

import com.android.attendance.model.ActivityDetails;

import java.util.List;

/**
 * Reads and signs out the rows of tb_activity_details. ActivityDetailsDaoImpl implements it.
 */
public interface ActivityDetailsDao {
    LiveData<List<ActivityDetails>> getActivityDetailsByActivityId(int activityId);

    void signOutAll(int activityId);
}
