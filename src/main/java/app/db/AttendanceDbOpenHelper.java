/*
 * Describes the attendance database schema for Room's open helper. createAllTables builds five
 * tables and records an identity hash in room_master_table, and dropAllTables removes those five
 * tables. onValidateSchema compares the expected shape of each table with what TableInfo.read
 * finds, stopping at the first mismatch. onCreate and onOpen forward to the callbacks registered
 * on the AttendanceDatabase_Impl instance. Before those callbacks run, onOpen attaches the opened
 * database and starts its invalidation tracker.
 */
package app.db;

import com.android.attendance.db.AttendanceDatabase_Impl;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class AttendanceDbOpenHelper extends RoomOpenHelper.Delegate {
    public final AttendanceDatabase_Impl database;

    /**
     * version goes to the superclass unchanged. database is kept on the instance and is read
     * by onCreate and onOpen.
     */
    public AttendanceDbOpenHelper(AttendanceDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // Every CREATE uses IF NOT EXISTS, so running createAllTables() again changes no existing table.
        // `check` is quoted with backticks because CHECK is an SQL keyword. Keep the quotes
        // wherever this column is named in SQL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_activity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `activityName` TEXT, `date` TEXT, `userId` TEXT, `userName` TEXT, `typeName` TEXT, `typeId` INTEGER, `deptId` INTEGER, `place` TEXT, `remark` TEXT, `check` INTEGER)");
        // activityId is a plain INTEGER with no foreign key, so the database itself ties no detail
        // row to a tb_activity row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_activity_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `realID` TEXT, `bTime` TEXT, `eTime` TEXT, `userID` TEXT, `roleId` INTEGER, `activityId` INTEGER)");
        // Unlike the first two tables, tb_role, tb_type and tb_dept have no AUTOINCREMENT and mark
        // their columns NOT NULL, apart from tb_dept's description.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_role` (`id` INTEGER NOT NULL, `roleName` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_type` (`id` INTEGER NOT NULL, `typeName` TEXT NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_dept` (`deptId` INTEGER NOT NULL, `deptName` TEXT NOT NULL, `description` TEXT, PRIMARY KEY(`deptId`))");
        // This table holds the identity hash written below; it is neither checked in
        // onValidateSchema nor removed by dropAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row here, however often createAllTables() runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '80052b871ca0340404486ccd28f67d33')");
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 11 equals the column count. Entries mirror the CREATE statement in createAllTables(): the
        // boolean is true exactly where createAllTables() declares NOT NULL, and the 1 after it appears only on
        // the primary-key column.
        final HashMap<String, TableInfo.Column> _columnsTbActivity = new HashMap<String, TableInfo.Column>(11);
        _columnsTbActivity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsTbActivity.put("activityName", new TableInfo.Column("activityName", "TEXT", false, 0, null, 1));
        _columnsTbActivity.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsTbActivity.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsTbActivity.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, 1));
        _columnsTbActivity.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0, null, 1));
        _columnsTbActivity.put("typeId", new TableInfo.Column("typeId", "INTEGER", false, 0, null, 1));
        _columnsTbActivity.put("deptId", new TableInfo.Column("deptId", "INTEGER", false, 0, null, 1));
        _columnsTbActivity.put("place", new TableInfo.Column("place", "TEXT", false, 0, null, 1));
        _columnsTbActivity.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, 1));
        _columnsTbActivity.put("check", new TableInfo.Column("check", "INTEGER", false, 0, null, 1));
        // Both sets are empty because createAllTables() declares no foreign keys or indices for this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbActivity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbActivity = new TableInfo("tb_activity", _columnsTbActivity, _foreignKeysTbActivity, _indicesTbActivity);
        // TableInfo.read reads the table's actual columns, foreign keys and indices from the open
        // database, and equals compares them with the expected description.
        final TableInfo _existingTbActivity = TableInfo.read(_db, "tb_activity");
        if (!_infoTbActivity.equals(_existingTbActivity)) {
            // Returns at the first mismatching table, so later tables go unchecked. For example,
            // if tb_activity lacked `place`, the result is false and the message holds both the
            // expected and the found descriptions.
            return new RoomOpenHelper.ValidationResult(false, "tb_activity(com.android.attendance.model.Activity).\n"
                    + " Expected:\n" + _infoTbActivity + "\n"
                    + " Found:\n" + _existingTbActivity);
        }
        // Capacity 8 is the column count of tb_activity_details. Like tb_activity, every column is
        // nullable, and only id is a primary key.
        final HashMap<String, TableInfo.Column> _columnsTbActivityDetails = new HashMap<String, TableInfo.Column>(8);
        _columnsTbActivityDetails.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsTbActivityDetails.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTbActivityDetails.put("realID", new TableInfo.Column("realID", "TEXT", false, 0, null, 1));
        _columnsTbActivityDetails.put("bTime", new TableInfo.Column("bTime", "TEXT", false, 0, null, 1));
        _columnsTbActivityDetails.put("eTime", new TableInfo.Column("eTime", "TEXT", false, 0, null, 1));
        _columnsTbActivityDetails.put("userID", new TableInfo.Column("userID", "TEXT", false, 0, null, 1));
        _columnsTbActivityDetails.put("roleId", new TableInfo.Column("roleId", "INTEGER", false, 0, null, 1));
        _columnsTbActivityDetails.put("activityId", new TableInfo.Column("activityId", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbActivityDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbActivityDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbActivityDetails = new TableInfo("tb_activity_details", _columnsTbActivityDetails, _foreignKeysTbActivityDetails, _indicesTbActivityDetails);
        final TableInfo _existingTbActivityDetails = TableInfo.read(_db, "tb_activity_details");
        if (!_infoTbActivityDetails.equals(_existingTbActivityDetails)) {
            return new RoomOpenHelper.ValidationResult(false, "tb_activity_details(com.android.attendance.model.ActivityDetails).\n"
                    + " Expected:\n" + _infoTbActivityDetails + "\n"
                    + " Found:\n" + _existingTbActivityDetails);
        }
        // Both tb_role columns are flagged true, matching their NOT NULL in createAllTables().
        final HashMap<String, TableInfo.Column> _columnsTbRole = new HashMap<String, TableInfo.Column>(2);
        // For both tb_role columns the third argument is true, matching their NOT NULL in
        // createAllTables().
        _columnsTbRole.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTbRole.put("roleName", new TableInfo.Column("roleName", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbRole = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbRole = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbRole = new TableInfo("tb_role", _columnsTbRole, _foreignKeysTbRole, _indicesTbRole);
        final TableInfo _existingTbRole = TableInfo.read(_db, "tb_role");
        if (!_infoTbRole.equals(_existingTbRole)) {
            return new RoomOpenHelper.ValidationResult(false, "tb_role(com.android.attendance.model.Role).\n"
                    + " Expected:\n" + _infoTbRole + "\n"
                    + " Found:\n" + _existingTbRole);
        }
        final HashMap<String, TableInfo.Column> _columnsTbType = new HashMap<String, TableInfo.Column>(3);
        // All three tb_type columns are NOT NULL in createAllTables(), so each one is flagged
        // true.
        _columnsTbType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTbType.put("typeName", new TableInfo.Column("typeName", "TEXT", true, 0, null, 1));
        _columnsTbType.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbType = new TableInfo("tb_type", _columnsTbType, _foreignKeysTbType, _indicesTbType);
        final TableInfo _existingTbType = TableInfo.read(_db, "tb_type");
        if (!_infoTbType.equals(_existingTbType)) {
            return new RoomOpenHelper.ValidationResult(false, "tb_type(com.android.attendance.model.ActivityType).\n"
                    + " Expected:\n" + _infoTbType + "\n"
                    + " Found:\n" + _existingTbType);
        }
        final HashMap<String, TableInfo.Column> _columnsTbDept = new HashMap<String, TableInfo.Column>(3);
        _columnsTbDept.put("deptId", new TableInfo.Column("deptId", "INTEGER", true, 1, null, 1));
        _columnsTbDept.put("deptName", new TableInfo.Column("deptName", "TEXT", true, 0, null, 1));
        // description is the only tb_dept column flagged false, because it alone lacks NOT NULL.
        _columnsTbDept.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbDept = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbDept = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbDept = new TableInfo("tb_dept", _columnsTbDept, _foreignKeysTbDept, _indicesTbDept);
        final TableInfo _existingTbDept = TableInfo.read(_db, "tb_dept");
        if (!_infoTbDept.equals(_existingTbDept)) {
            return new RoomOpenHelper.ValidationResult(false, "tb_dept(com.android.attendance.model.Dept).\n"
                    + " Expected:\n" + _infoTbDept + "\n"
                    + " Found:\n" + _existingTbDept);
        }
        // Reached only after all five tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // With no foreign keys between the tables, the drop order is free. IF EXISTS makes a table
        // that is already missing no error.
        _db.execSQL("DROP TABLE IF EXISTS `tb_activity`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_activity_details`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_role`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_type`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_dept`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
        // getCallbacks may give null, and then no callback runs.
        List<RoomDatabase.Callback> callbacks = AttendanceDatabase_Impl.getCallbacks(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // The database is attached and its invalidation tracker set up before any callback's
        // onOpen runs.
        AttendanceDatabase_Impl.setDatabase(database, _db);
        AttendanceDatabase_Impl.initInvalidationTracker(database, _db);
        List<RoomDatabase.Callback> callbacks = AttendanceDatabase_Impl.getCallbacks(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onOpen(_db);
            }
        }
    }
}
