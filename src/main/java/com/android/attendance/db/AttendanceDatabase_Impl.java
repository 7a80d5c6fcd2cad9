/*
 * Room database implementation for five tables. createOpenHelper wraps AttendanceDbOpenHelper,
 * built with schema version 1, in a RoomOpenHelper and hands it to the configured SQLite helper
 * factory. createInvalidationTracker names the tables whose writes invalidate observed queries.
 * Each DAO getter builds its implementation once, on first call, under a lock on this database.
 * The static helpers give outside code direct access to the callbacks list, the open database
 * field and invalidation tracker setup.
 */
package com.android.attendance.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.attendance.dao.ActivityDao;
import app.attendance.dao.ActivityDetailsDao;
import app.attendance.dao.ActivityTypeDao;
import app.attendance.dao.ActivityTypeDaoImpl;
import app.attendance.dao.DeptDao;
import app.attendance.dao.DeptDaoImpl;
import app.attendance.dao.RoleDao;
import app.attendance.dao.RoleDaoImpl;
import app.db.AttendanceDbOpenHelper;

import java.util.List;

public final class AttendanceDatabase_Impl extends AttendanceDatabase {
   /**
    * The getters below read these fields outside the lock; volatile makes a DAO written inside the
    * lock visible, fully built, to other threads.
    */
   public volatile ActivityDao _activityDao;
   public volatile ActivityDetailsDao _activityDetailsDao;
   public volatile ActivityTypeDao activityTypeDao;
   public volatile DeptDao deptDao;
   public volatile RoleDao roleDao;

   /**
    * Returns field mCallbacks of the given instance itself, not a copy, so changes made through the list
    * show up in impl.
    */
   public static List getCallbacks(AttendanceDatabase_Impl impl) {
      return impl.mCallbacks;
   }

   /**
    * Assigns the protected mDatabase field directly, without checking its current value.
    */
   public static void setDatabase(AttendanceDatabase_Impl impl, SupportSQLiteDatabase db) {
      impl.mDatabase = db;
   }

   public static void initInvalidationTracker(AttendanceDatabase_Impl impl, SupportSQLiteDatabase db) {
      impl.internalInitInvalidationTracker(db);
   }

   @Override
   protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      // The same hash string is passed as both identity hash and legacy hash, which RoomOpenHelper
      // compares with the hash stored in the database file when it opens.
      final SupportSQLiteOpenHelper.Callback openHelper = new RoomOpenHelper(config,
              new AttendanceDbOpenHelper(this, 1),
              "80052b871ca0340404486ccd28f67d33", "80052b871ca0340404486ccd28f67d33");
      final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
              .name(config.name)
              .callback(openHelper)
              .build();
      return config.sqliteOpenHelperFactory.create(sqliteConfig);
   }

   @Override
   protected InvalidationTracker createInvalidationTracker() {
      // Writes to any of these five tables notify observers registered with the tracker for that
      // table.
      return new InvalidationTracker(this, "tb_activity", "tb_activity_details", "tb_role", "tb_type", "tb_dept");
   }

   @Override
   public void clearAllTables() {
      // Fails on the main thread unless the builder allowed main-thread queries.
      super.assertNotMainThread();
      final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         super.beginTransaction();
         _db.execSQL("DELETE FROM `tb_activity`");
         _db.execSQL("DELETE FROM `tb_activity_details`");
         _db.execSQL("DELETE FROM `tb_role`");
         _db.execSQL("DELETE FROM `tb_type`");
         _db.execSQL("DELETE FROM `tb_dept`");
         super.setTransactionSuccessful();
      } finally {
         // Runs even when a delete throws: endTransaction rolls the deletes back if
         // setTransactionSuccessful was not reached, and the checkpoint runs either way.
         super.endTransaction();
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer transaction
         // is still open.
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }
      }
   }

   @Override
   public ActivityTypeDao activityTypeDao() {
      // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
      // null test inside the lock stops two threads from each building one.
      if (activityTypeDao != null) {
         return activityTypeDao;
      } else {
         synchronized (this) {
            if (activityTypeDao == null) {
               activityTypeDao = new ActivityTypeDaoImpl(this);
            }
            return activityTypeDao;
         }
      }
   }

   @Override
   public DeptDao deptDao() {
      if (deptDao != null) {
         return deptDao;
      } else {
         synchronized (this) {
            if (deptDao == null) {
               deptDao = new DeptDaoImpl(this);
            }
            return deptDao;
         }
      }
   }

   @Override
   public RoleDao roleDao() {
      if (roleDao != null) {
         return roleDao;
      } else {
         synchronized (this) {
            if (roleDao == null) {
               roleDao = new RoleDaoImpl(this);
            }
            return roleDao;
         }
      }
   }
}
