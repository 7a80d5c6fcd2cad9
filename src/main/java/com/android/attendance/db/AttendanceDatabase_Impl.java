package com.android.attendance.db;

import app.attendance.dao.ActivityDao;
import app.attendance.dao.ActivityDetailsDao;
import app.attendance.dao.ActivityTypeDao;
import app.attendance.dao.DeptDao;
import app.attendance.dao.RoleDao;

import java.util.List;

public final class AttendanceDatabase_Impl extends AttendanceDatabase {
   public volatile ActivityDao userDao;
   public volatile ActivityDetailsDao recordDao;
   public volatile ActivityTypeDao leaveDao;
   public volatile DeptDao pageDao;
   public volatile RoleDao settingDao;

   /**
    * Returns field h of the given instance itself, not a copy, so changes made through the list
    * show up in impl.
    */
   public static List getCallbacks(AttendanceDatabase_Impl impl) {
      return impl.h;
   }
}
