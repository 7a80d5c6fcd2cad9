package app.attendance.dao;

import androidx.lifecycle.LiveData;

import com.android.attendance.model.Role;

import java.util.List;

/**
 * Reads and replaces tb_role. RoleDaoImpl implements it.
 */
public interface RoleDao {
    LiveData<List<Role>> findAllObserve();

    void replaceRoles(Role... roles);
}
