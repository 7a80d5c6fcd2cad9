/*
 * Builds and caches one Room database named ATTENDANCE_DB that exposes DAOs for activity types,
 * departments and roles. Instead of using Room's builder, getInstance fills a
 * DatabaseConfiguration by hand, loads the generated implementation class by reflection,
 * initialises it with that configuration and stores it in the companion. Later calls return the
 * stored instance and ignore their context argument.
 */
package com.android.attendance.db

import android.app.ActivityManager
import android.content.Context
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.room.RoomDatabase.JournalMode
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.attendance.dao.ActivityTypeDao
import app.attendance.dao.DeptDao
import app.attendance.dao.RoleDao

abstract class AttendanceDatabase : RoomDatabase() {
    abstract fun activityTypeDao(): ActivityTypeDao

    abstract fun deptDao(): DeptDao

    abstract fun roleDao(): RoleDao

    companion object {
        /**
         * Stays null until the first getInstance call completes, then is reused by every later
         * call.
         */
        private var instance: AttendanceDatabase? = null
        @JvmStatic
        fun getInstance(context: Context): AttendanceDatabase {
            if (instance == null) {
                val appContext: Context = context.applicationContext
                        ?: throw IllegalArgumentException("Cannot provide null context for the database.")

                // Write-ahead logging is chosen only when an ActivityManager exists and reports
                // the device as not low on RAM; otherwise truncate journaling is used. Both
                // executor slots get the shared IO thread executor.
                val configuration = DatabaseConfiguration(
                    appContext,
                    "ATTENDANCE_DB",
                    FrameworkSQLiteOpenHelperFactory(),
                    RoomDatabase.MigrationContainer(),
                    null,
                    false,
                    if ((appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.let {
                            !it.isLowRamDevice
                        } == true)
                        JournalMode.WRITE_AHEAD_LOGGING // device with enough ram
                    else JournalMode.TRUNCATE,           // no activity manager or low ram device
                    ArchTaskExecutor.getIOThreadExecutor(),
                    ArchTaskExecutor.getIOThreadExecutor(),
                    false,
                    false, true, null, null, null
                )
                // The implementation name is the class path relative to its package, with dots
                // turned into underscores, plus _Impl. For example, package
                // com.android.attendance.db and canonical name
                // com.android.attendance.db.AttendanceDatabase give AttendanceDatabase_Impl, which
                // is loaded as com.android.attendance.db.AttendanceDatabase_Impl.
                val packageName = AttendanceDatabase::class.java.getPackage().getName()
                val fullClassName = AttendanceDatabase::class.java.getCanonicalName()
                val simpleClassName =
                    (if (packageName.isEmpty()) fullClassName else fullClassName.substring(
                        packageName.length + 1
                    )).replace('.', '_') + "_Impl"
                val fullImplClassName: String =
                    if (packageName.isEmpty()) simpleClassName else "${packageName}.${simpleClassName}"
                // Each reflection failure is rethrown as a RuntimeException that names the class,
                // so a missing generated class fails on the first database access.
                val database: RoomDatabase = try {
                    Class.forName(fullImplClassName).newInstance() as RoomDatabase
                } catch (e: ClassNotFoundException) {
                    throw RuntimeException("cannot find implementation for ${AttendanceDatabase::class.java.getCanonicalName()}. " +
                            "${simpleClassName} does not exist");
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Cannot access the constructor" + AttendanceDatabase::class.java.getCanonicalName());
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to create an instance of " + AttendanceDatabase::class.java.getCanonicalName());
                }
                // The instance is cached only after init returns, so if init throws, instance
                // stays null and the next call tries again.
                database.init(configuration)
                instance = database as AttendanceDatabase
            }
            return instance as AttendanceDatabase
        }
    }
}
