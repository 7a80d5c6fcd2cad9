/*
 * Collects view identifiers as int constants, each copied from the R.id entry of the same name, so
 * other code can read them from one class. The class holds nothing else: no methods, no instances
 * and no mutable state. Each field's name must match an id declared in the app's resources,
 * because R.id.name does not compile otherwise.
 */
package app.attendance;

import com.android.attendance.R;

/**
 * The view ids the code looks up, under the same names as in R.id.
 */
public final class ViewIds {
    /**
     * Fields are kept in ASCII order of their names, where capitals sort before lower case, so
     * textViewVersion comes before textViewuserID; a new id belongs at its sorted place.
     */
    public static final int aboutUsLayout = R.id.aboutUsLayout;
    public static final int buttonLogout = R.id.buttonLogout;
    public static final int buttonQuery = R.id.buttonQuery;
    public static final int buttonSave = R.id.buttonSave;
    public static final int editTextAddress = R.id.editTextAddress;
    public static final int editTextBeginDate = R.id.editTextBeginDate;
    public static final int editTextEndDate = R.id.editTextEndDate;
    public static final int editTextName = R.id.editTextName;
    public static final int editTextNewConfirmPwd = R.id.editTextNewConfirmPwd;
    public static final int editTextNewPwd = R.id.editTextNewPwd;
    public static final int editTextOldPwd = R.id.editTextOldPwd;
    public static final int editTextRemark = R.id.editTextRemark;
    public static final int editTextTextNumber = R.id.editTextTextNumber;
    public static final int floatingActionButton = R.id.floatingActionButton;
    public static final int imageView2 = R.id.imageView2;
    public static final int imageViewQRCode = R.id.imageViewQRCode;
    public static final int loading = R.id.loading;
    public static final int login = R.id.login;
    public static final int password = R.id.password;
    public static final int progressBar = R.id.progressBar;
    public static final int progressBarUpdate = R.id.progressBarUpdate;
    public static final int recyclerViewHome = R.id.recyclerViewHome;
    public static final int recyclerViewQuery = R.id.recyclerViewQuery;
    public static final int resetPasswordLayout = R.id.resetPasswordLayout;
    public static final int spinner = R.id.spinner;
    public static final int spinnerDept = R.id.spinnerDept;
    public static final int spinnerType = R.id.spinnerType;
    public static final int textViewAboutUs = R.id.textViewAboutUs;
    public static final int textViewBeginTime = R.id.textViewBeginTime;
    /**
     * One id can be reused by several layouts, and findViewById resolves it within whichever view
     * tree it is called on, such as a whole screen or a single list row.
     */
    public static final int textViewCV = R.id.textViewCV;
    public static final int textViewCheckUpdate = R.id.textViewCheckUpdate;
    public static final int textViewDate = R.id.textViewDate;
    public static final int textViewDept = R.id.textViewDept;
    public static final int textViewEndTime = R.id.textViewEndTime;
    public static final int textViewNoData = R.id.textViewNoData;
    public static final int textViewNumber = R.id.textViewNumber;
    public static final int textViewOwner = R.id.textViewOwner;
    public static final int textViewRole = R.id.textViewRole;
    public static final int textViewStatus = R.id.textViewStatus;
    public static final int textViewTypeDesc = R.id.textViewTypeDesc;
    /**
     * textViewUserId and textViewuserID differ only in letter case and are two separate ids;
     * findViewById with one of them returns null in a layout that declares only the other.
     */
    public static final int textViewUserId = R.id.textViewUserId;
    public static final int textViewUserName = R.id.textViewUserName;
    public static final int textViewVersion = R.id.textViewVersion;
    public static final int textViewuserID = R.id.textViewuserID;
    public static final int updatePasswordLayout = R.id.updatePasswordLayout;
    public static final int username = R.id.username;
}
