package app.db;

import com.android.attendance.db.AttendanceDatabase_Impl;

import i.r.j_2;
import i.r.q.c;
import i.t.a.b;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates the five tables on a new database, and checks an opened database's tables against the
 * expected layout one table at a time.
 */
public class AttendanceDbOpenHelper extends j_2.a {
    public final AttendanceDatabase_Impl database;

    /**
     * version goes to the superclass unchanged. database is kept on the instance but is not read
     * by the methods here.
     */
    public AttendanceDbOpenHelper(AttendanceDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void a(b _db) {
        // Every CREATE uses IF NOT EXISTS, so running a() again changes no existing table.
        i.t.a.f.a frameworkDb = (i.t.a.f.a) _db;
        // `check` is quoted with backticks because CHECK is an SQL keyword. Keep the quotes
        // wherever this column is named in SQL.
        frameworkDb.e.execSQL("CREATE TABLE IF NOT EXISTS `tb_activity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `activityName` TEXT, `date` TEXT, `userId` TEXT, `userName` TEXT, `typeName` TEXT, `typeId` INTEGER, `deptId` INTEGER, `place` TEXT, `remark` TEXT, `check` INTEGER)");
        frameworkDb.e.execSQL("CREATE TABLE IF NOT EXISTS `tb_activity_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `realID` TEXT, `bTime` TEXT, `eTime` TEXT, `userID` TEXT, `roleId` INTEGER, `activityId` INTEGER)");
        // tb_role, tb_type and tb_dept take their ids from the caller. Their ids are NOT NULL with
        // no AUTOINCREMENT, unlike the two activity tables.
        frameworkDb.e.execSQL("CREATE TABLE IF NOT EXISTS `tb_role` (`id` INTEGER NOT NULL, `roleName` TEXT NOT NULL, PRIMARY KEY(`id`))");
        frameworkDb.e.execSQL("CREATE TABLE IF NOT EXISTS `tb_type` (`id` INTEGER NOT NULL, `typeName` TEXT NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`id`))");
        frameworkDb.e.execSQL("CREATE TABLE IF NOT EXISTS `tb_dept` (`deptId` INTEGER NOT NULL, `deptName` TEXT NOT NULL, `description` TEXT, PRIMARY KEY(`deptId`))");
        frameworkDb.e.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row here, however often a() runs.
        frameworkDb.e.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '80052b871ca0340404486ccd28f67d33')");
    }

    /**
     * Tables are checked in a fixed order, and the method returns at the first mismatch. Later
     * tables are not examined, so the message only describes that one table.
     */
    @Override
    public j_2.b b(b _db) {
        // Capacity 11 equals the column count. Entries mirror the CREATE statement in a(): the
        // boolean is true exactly where a() declares NOT NULL, and the 1 after it appears only on
        // the primary-key column.
        final HashMap<String, c.a> _columnsTbActivity = new HashMap<String, c.a>(11);
        _columnsTbActivity.put("id", new c.a("id", "INTEGER", false, 1, null, 1));
        _columnsTbActivity.put("activityName", new c.a("activityName", "TEXT", false, 0, null, 1));
        _columnsTbActivity.put("date", new c.a("date", "TEXT", false, 0, null, 1));
        _columnsTbActivity.put("userId", new c.a("userId", "TEXT", false, 0, null, 1));
        _columnsTbActivity.put("userName", new c.a("userName", "TEXT", false, 0, null, 1));
        _columnsTbActivity.put("typeName", new c.a("typeName", "TEXT", false, 0, null, 1));
        _columnsTbActivity.put("typeId", new c.a("typeId", "INTEGER", false, 0, null, 1));
        _columnsTbActivity.put("deptId", new c.a("deptId", "INTEGER", false, 0, null, 1));
        _columnsTbActivity.put("place", new c.a("place", "TEXT", false, 0, null, 1));
        _columnsTbActivity.put("remark", new c.a("remark", "TEXT", false, 0, null, 1));
        _columnsTbActivity.put("check", new c.a("check", "INTEGER", false, 0, null, 1));
        // Both sets are empty because a() declares no foreign keys or indices for this table.
        final HashSet<c.b> _foreignKeysTbActivity = new HashSet<c.b>(0);
        final HashSet<c.d> _indicesTbActivity = new HashSet<c.d>(0);
        final c _infoTbActivity = new c("tb_activity", _columnsTbActivity, _foreignKeysTbActivity, _indicesTbActivity);
        final c _existingTbActivity = c.a(_db, "tb_activity");
        // Any difference between the expected description and the one read from the opened file
        // fails the whole check.
        if (!_infoTbActivity.equals(_existingTbActivity)) {
            // false marks the failure. The text names the table and its model class, then gives
            // both descriptions side by side.
            return new j_2.b(false, "tb_activity(com.android.attendance.model.Activity).\n"
                    + " Expected:\n" + _infoTbActivity + "\n"
                    + " Found:\n" + _existingTbActivity);
        }
        final HashMap<String, c.a> _columnsTbActivityDetails = new HashMap<String, c.a>(8);
        _columnsTbActivityDetails.put("id", new c.a("id", "INTEGER", false, 1, null, 1));
        _columnsTbActivityDetails.put("name", new c.a("name", "TEXT", false, 0, null, 1));
        _columnsTbActivityDetails.put("realID", new c.a("realID", "TEXT", false, 0, null, 1));
        _columnsTbActivityDetails.put("bTime", new c.a("bTime", "TEXT", false, 0, null, 1));
        _columnsTbActivityDetails.put("eTime", new c.a("eTime", "TEXT", false, 0, null, 1));
        _columnsTbActivityDetails.put("userID", new c.a("userID", "TEXT", false, 0, null, 1));
        _columnsTbActivityDetails.put("roleId", new c.a("roleId", "INTEGER", false, 0, null, 1));
        _columnsTbActivityDetails.put("activityId", new c.a("activityId", "INTEGER", false, 0, null, 1));
        final HashSet<c.b> _foreignKeysTbActivityDetails = new HashSet<c.b>(0);
        final HashSet<c.d> _indicesTbActivityDetails = new HashSet<c.d>(0);
        final c _infoTbActivityDetails = new c("tb_activity_details", _columnsTbActivityDetails, _foreignKeysTbActivityDetails, _indicesTbActivityDetails);
        final c _existingTbActivityDetails = c.a(_db, "tb_activity_details");
        if (!_infoTbActivityDetails.equals(_existingTbActivityDetails)) {
            return new j_2.b(false, "tb_activity_details(com.android.attendance.model.ActivityDetails).\n"
                    + " Expected:\n" + _infoTbActivityDetails + "\n"
                    + " Found:\n" + _existingTbActivityDetails);
        }
        // Both tb_role columns are flagged true, matching their NOT NULL in a().
        final HashMap<String, c.a> _columnsTbRole = new HashMap<String, c.a>(2);
        _columnsTbRole.put("id", new c.a("id", "INTEGER", true, 1, null, 1));
        _columnsTbRole.put("roleName", new c.a("roleName", "TEXT", true, 0, null, 1));
        final HashSet<c.b> _foreignKeysTbRole = new HashSet<c.b>(0);
        final HashSet<c.d> _indicesTbRole = new HashSet<c.d>(0);
        final c _infoTbRole = new c("tb_role", _columnsTbRole, _foreignKeysTbRole, _indicesTbRole);
        final c _existingTbRole = c.a(_db, "tb_role");
        if (!_infoTbRole.equals(_existingTbRole)) {
            return new j_2.b(false, "tb_role(com.android.attendance.model.Role).\n"
                    + " Expected:\n" + _infoTbRole + "\n"
                    + " Found:\n" + _existingTbRole);
        }
        final HashMap<String, c.a> _columnsTbType = new HashMap<String, c.a>(3);
        _columnsTbType.put("id", new c.a("id", "INTEGER", true, 1, null, 1));
        _columnsTbType.put("typeName", new c.a("typeName", "TEXT", true, 0, null, 1));
        _columnsTbType.put("content", new c.a("content", "TEXT", true, 0, null, 1));
        final HashSet<c.b> _foreignKeysTbType = new HashSet<c.b>(0);
        final HashSet<c.d> _indicesTbType = new HashSet<c.d>(0);
        final c _infoTbType = new c("tb_type", _columnsTbType, _foreignKeysTbType, _indicesTbType);
        final c _existingTbType = c.a(_db, "tb_type");
        if (!_infoTbType.equals(_existingTbType)) {
            return new j_2.b(false, "tb_type(com.android.attendance.model.ActivityType).\n"
                    + " Expected:\n" + _infoTbType + "\n"
                    + " Found:\n" + _existingTbType);
        }
        final HashMap<String, c.a> _columnsTbDept = new HashMap<String, c.a>(3);
        // The key column here is deptId, not id, as in the CREATE statement.
        _columnsTbDept.put("deptId", new c.a("deptId", "INTEGER", true, 1, null, 1));
        _columnsTbDept.put("deptName", new c.a("deptName", "TEXT", true, 0, null, 1));
        // description is the only column of tb_dept without NOT NULL, so its flag is false.
        _columnsTbDept.put("description", new c.a("description", "TEXT", false, 0, null, 1));
        final HashSet<c.b> _foreignKeysTbDept = new HashSet<c.b>(0);
        final HashSet<c.d> _indicesTbDept = new HashSet<c.d>(0);
        final c _infoTbDept = new c("tb_dept", _columnsTbDept, _foreignKeysTbDept, _indicesTbDept);
        final c _existingTbDept = c.a(_db, "tb_dept");
        if (!_infoTbDept.equals(_existingTbDept)) {
            return new j_2.b(false, "tb_dept(com.android.attendance.model.Dept).\n"
                    + " Expected:\n" + _infoTbDept + "\n"
                    + " Found:\n" + _existingTbDept);
        }
        // Reached only when all five tables matched, so no message is given.
        return new j_2.b(true, null);
    }
}
