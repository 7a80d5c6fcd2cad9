package app.attendance.dao;

import androidx.lifecycle.LiveData;

import com.android.attendance.model.Dept;

import java.util.List;

/**
 * Reads and fills tb_dept. DeptDaoImpl implements it.
 */
public interface DeptDao {
    LiveData<List<Dept>> findAllObserve();

    void insert(Dept... depts);
}
